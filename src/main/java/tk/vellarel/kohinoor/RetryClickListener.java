/*
 * Retries after a load error by finishing the activity and starting it again with the same launch
 * intent, whose onCreate loads the index page again.
 */
package tk.vellarel.kohinoor;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ErrorWebViewClient client;

    RetryClickListener(ErrorWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.activity.finish();
        client.activity.startActivity(client.activity.getIntent());
    }
}
