/*
 * Mirrors page load progress into the activity's progress bar and shows its container on every
 * progress event; PageWebViewClient hides the container when a page finishes.
 */
package tk.vellarel.kohinoor;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
    final MainActivity activity;

    ProgressChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        this.activity.progressContainer.setVisibility(View.VISIBLE);
    }
}
