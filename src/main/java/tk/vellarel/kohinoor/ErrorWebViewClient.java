/*
 * Handles page load errors for the main WebView by clearing the failed page and offering a retry
 * dialog, while keeping the link and progress handling inherited from PageWebViewClient.
 */
package tk.vellarel.kohinoor;

import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

class ErrorWebViewClient extends MainActivity.PageWebViewClient {

    final MainActivity activity;

    ErrorWebViewClient(MainActivity activity) {
        // PageWebViewClient is an inner class of MainActivity, so its constructor needs the
        // enclosing instance supplied this way.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Failures here are ignored so the dialog is still shown.
        try {
            view.stopLoading();
        } catch (Exception ignored) {
        }

        if (view.canGoBack()) {
            view.goBack();
        }
        view.loadUrl("about:blank");

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Error");
        alertDialog.setMessage("Check your internet connection or try again after some time if server goes down.");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", new RetryClickListener(this));
        alertDialog.show();

        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
