/*
 * Drives MainActivity through Robolectric shadows and checks the page and WebView settings at
 * launch, the cache mode offline and the banner ad it fills in. It also checks the progress
 * overlay, which links leave the app, the error and exit dialogs, the share chooser and the
 * options menu. start builds a fresh activity and keeps its WebView and that view's shadow in
 * fields. The dialog helpers click a button and then idle the main looper before the test checks
 * the result.
 */
package tk.vellarel.kohinoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeBannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView web;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.webView;
        web = shadowOf(webView);
    }

    private String string(int id) {
        return activity.getString(id);
    }

    /**
     * Runs every task queued on the main looper after the click, so the activity's response is in
     * place before the test checks it.
     */
    private void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the most recent dialog shown and fails the test unless its title matches.
     */
    private AlertDialog latestDialog(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        return dialog;
    }

    /**
     * With no history, the back press opens the confirm dialog instead of calling goBack.
     */
    private AlertDialog exitDialog() {
        web.setCanGoBack(false);
        activity.onBackPressed();
        return latestDialog("Please confirm");
    }

    @Test
    public void launchShowsTheIndexPage() {
        start();
        assertEquals(string(R.string.app_name), activity.getTitle());
        assertEquals(string(R.string.index_url), web.getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getBuiltInZoomControls());
        assertTrue(settings.getUseWideViewPort());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
    }

    @Test
    public void launchWithoutNetworkPrefersTheCache() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity choose LOAD_CACHE_ELSE_NETWORK over
        // LOAD_DEFAULT; it must be set before start because the mode is chosen at launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
    }

    @Test
    public void bannerAdFillsItsContainer() {
        start();
        // The filled ad view is the container's first child.
        View ad = ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildAt(0);
        TextView title = ad.findViewById(R.id.native_ad_title);
        Button callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Placeholder Advertiser", title.getText().toString());
        assertEquals("Placeholder social context",
                ((TextView) ad.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals("Learn More", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertTrue(((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdOptionsView);
        // Only the views registered as clickable get listeners; the icon view has none.
        assertTrue(title.hasOnClickListeners() && callToAction.hasOnClickListeners());
        assertFalse(ad.findViewById(R.id.native_icon_view).hasOnClickListeners());
    }

    @Test
    public void bannerAdWithoutCallToActionKeepsTheButtonInvisible() {
        // The call-to-action text is static and read when each ad is made. It is cleared before
        // start and restored in finally, so later tests get the default even if start fails.
        NativeBannerAd.setCallToAction(null);
        try {
            start();
        } finally {
            NativeBannerAd.setCallToAction("Learn More");
        }
        // Without a call to action the button is INVISIBLE, not GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void progressShowsWhileAPageLoads() {
        start();
        View overlay = activity.findViewById(R.id.llProgressContainer);
        // A page finish hides the overlay, a progress change to 40 sets the bar and shows the
        // overlay again, and a page start after a finish leaves it visible.
        web.getWebViewClient().onPageFinished(webView, string(R.string.index_url));
        assertEquals(View.GONE, overlay.getVisibility());
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        web.getWebViewClient().onPageFinished(webView, string(R.string.index_url));
        web.getWebViewClient().onPageStarted(webView, string(R.string.index_url), null);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void storeAndCalendarLinksOpenOutside() {
        start();
        WebViewClient client = web.getWebViewClient();
        for (String url : new String[] {"https://play.google.com/store/apps/details?id=x",
                "https://calendar-app.example/event/1"}) {
            // Each of these links returns true, so the WebView does not load it, and the activity
            // starts an ACTION_VIEW intent with the same URL.
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
        // Any other link returns false and the WebView loads it itself, with no activity started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://kohinoor.example/page"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loadErrorOffersToTryAgain() {
        start();
        web.setCanGoBack(true);
        // With history present, a load error makes the activity go back once, load about:blank and
        // open an Error dialog.
        web.getWebViewClient().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline",
                string(R.string.index_url));
        assertEquals(1, web.getGoBackInvocations());
        assertEquals("about:blank", web.getLastLoadedUrl());
        AlertDialog dialog = latestDialog("Error");
        assertEquals("Try Again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Try Again finishes the activity and starts an intent that filterEquals the launch
        // intent, which restarts the activity.
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().filterEquals(activity.getIntent()));
    }

    @Test
    public void backWalksHistoryFirst() {
        start();
        web.setCanGoBack(true);
        // With history, back calls goBack once and shows no dialog.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogButtons() {
        start();
        webView.loadUrl("https://kohinoor.example/page");
        // Negative leaves the page and the activity as they are, neutral loads the index URL, and
        // positive finishes the activity; each press needs a new dialog from exitDialog.
        press(exitDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://kohinoor.example/page", web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        press(exitDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(string(R.string.index_url), web.getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        press(exitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLink() {
        start();
        // Share starts a chooser titled Share Via around a text/plain intent whose text is the
        // store link and whose subject is the app name.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(string(R.string.play_store_url), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(string(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void menuItemsReachTheWebView() {
        start();
        // Forward loads the privacy policy URL, other calendars loads its URL, refresh calls
        // reload once, and back calls goBack once when history is set.
        shadowOf(activity).clickMenuItem(R.id.menu_forward);
        assertEquals(string(R.string.privacy_policy), web.getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_other_calendars);
        assertEquals(string(R.string.other_calendars_url), web.getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        assertEquals(1, web.getReloadInvocations());
        web.setCanGoBack(true);
        shadowOf(activity).clickMenuItem(R.id.menu_back);
        assertEquals(1, web.getGoBackInvocations());
    }
}
