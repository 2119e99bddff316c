/*
 * Hosts a single WebView that shows the app's pages from string resources, with an options menu,
 * back-button history handling and a native banner ad. onCreate wires the WebView to
 * ProgressChromeClient and ErrorWebViewClient. Both clients reach back into this activity's
 * progressBar, progressContainer and webView fields, so those fields are set before the first page
 * loads. The network state at start picks the cache mode, so cached pages are served when offline.
 * The inner PageWebViewClient sends some links to other apps and shows the progress container
 * while a page loads.
 */
package tk.vellarel.kohinoor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private final String logTag = MainActivity.class.getSimpleName();
    /**
     * Set by showBannerAd once an ad has loaded; null until then.
     */
    private LinearLayout adLayout;
    private NativeAdLayout adContainer;
    /**
     * Ad currently being loaded or shown; onAdLoaded ignores callbacks for any other ad object.
     */
    private NativeBannerAd bannerAd;

    /**
     * Package-private because ProgressChromeClient and the inner PageWebViewClient read them
     * directly.
     */
    LinearLayout progressContainer;
    ProgressBar progressBar;
    WebView webView;

    private void loadPrivacyPolicy() {
        webView.loadUrl(getResources().getString(R.string.privacy_policy));
    }

    /**
     * Creates a new ad and starts loading it. Every listener callback only logs, except
     * onAdLoaded, which builds the ad view.
     */
    private void loadBannerAd() {
        // Instantiate a NativeBannerAd object.
        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                // Drops a load callback for an ad that is no longer the one held in bannerAd, for
                // example if bannerAd has been replaced.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                showBannerAd(bannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(logTag, "Native ad impression logged!");
            }
        };

        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build()
        );
    }

    private void loadOtherCalendars() {
        webView.loadUrl(getResources().getString(R.string.other_calendars_url));
    }

    /**
     * Fills the layout from the loaded ad's metadata, so it is only reached from onAdLoaded once
     * the ad is ready.
     */
    private void showBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        adLayout = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, adContainer, false);
        // The layout was inflated without attaching, so the container supplies its layout params;
        // this call attaches it.
        adContainer.addView(adLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, adContainer);
        // Clears any earlier options view before adding the new one at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Uses INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Register the title and the call to action button
        // with the native ad instance.

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adLayout, nativeAdIconView, clickableViews);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shown when the WebView has no history left. Yes exits, No only closes the dialog, and Go To
     * Home reloads the index page.
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Please confirm");
        builder.setMessage("No back history found, want to exit the app?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes(exit)", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls the inherited back handling directly. Calling onBackPressed here would
                // reach the override below and show this dialog again.
                MainActivity.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setNeutralButton("Go To Home", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                webView.loadUrl(getResources().getString(R.string.index_url));
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Back first walks the WebView history; the exit dialog appears only when that history is
     * empty.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content View
        setContentView(R.layout.activity_main);

        // Title
        setTitle(getResources().getString(R.string.app_name));

        // Facebook Initialize
        AudienceNetworkAds.initialize(this);

        // banner ad
        loadBannerAd();

        // progress related
        progressBar = findViewById(R.id.progressBar);
        this.webView = findViewById(R.id.webView);
        progressContainer = findViewById(R.id.llProgressContainer);
        // Both clients hold this activity and use its fields from their callbacks.
        this.webView.setWebChromeClient(new ProgressChromeClient(this));

        // network
        this.webView.setWebViewClient(new ErrorWebViewClient(this));
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        this.webView.getSettings().setAppCachePath(getExternalCacheDir().getAbsolutePath());
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        // LOAD_DEFAULT is the online mode. When no network is connected at start,
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!isNetworkAvailable()) { // loading offline
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // Home Index Page
        this.webView.loadUrl(getResources().getString(R.string.index_url));
        onNewIntent(getIntent());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.super_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, including an unmatched id, is reported as handled by returning true.
        switch (item.getItemId()) {
            // Behaves like the hardware back button: history first, then the exit dialog.
            case R.id.menu_back:
                onBackPressed();
                break;

            case R.id.menu_share:
                // Shares the store listing address from resources as plain text through a chooser.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.play_store_url));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(shareIntent, "Share Via"));
                break;

            // This item loads the privacy policy page.
            case R.id.menu_forward:
                loadPrivacyPolicy();
                break;

            case R.id.menu_refresh:
                webView.reload();
                break;

            case R.id.menu_other_calendars:
                loadOtherCalendars();
                break;

        }
        return true;
    }

    /**
     * Inner class, so it can use the enclosing activity's progressContainer; ErrorWebViewClient
     * extends it.
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Matching is a substring test on the whole URL, so a match anywhere, including in a
            // query, sends the link to an external app. Returning true stops the WebView from
            // loading it, while false lets every other URL load in place.
            if (url.contains("play.google.com") || url.contains("calendar-app.example")) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown when a page starts and hidden when it finishes; ProgressChromeClient also
            // shows it on each progress update.
            progressContainer.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden only after the base handling has run.
            progressContainer.setVisibility(View.GONE);
        }

    }

}
