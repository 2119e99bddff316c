/*
 * Builds and starts MainActivity under Robolectric and prints its title, the URL its WebView last
 * loaded, the text of the four banner ad views and each options menu title.
 */
package tk.vellarel.kohinoor;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the screen holds:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // setup drives create, start, resume and visible, so the loaded URL and the options menu
        // exist when read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + activity.getTitle());
        System.out.println("WebView loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        for (int id : new int[] {R.id.native_ad_title, R.id.native_ad_social_context,
                R.id.native_ad_sponsored_label, R.id.native_ad_call_to_action}) {
            // Each id is cast to TextView; the call-to-action is a Button, which extends TextView.
            System.out.println("Banner: " + ((TextView) activity.findViewById(id)).getText());
        }
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu: " + menu.getItem(i).getTitle());
        }
    }
}
