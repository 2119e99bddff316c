package androidx.appcompat.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the app-compat alert dialog and its builder, handing on to android.app.AlertDialog.
 */
public class a_2 extends AlertDialog {

    a_2(Context context) {
        super(context);
    }

    /** Sets the message. */
    public void k(CharSequence message) {
        setMessage(message);
    }

    /** Sets the button of the given DialogInterface.BUTTON_* kind. */
    public void j(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    public static class a_3 {
        private final a_2 dialog;

        public a_3(Context context) {
            dialog = new a_2(context);
        }

        /** Sets the title. */
        public a_3 m(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        /** Sets the message. */
        public a_3 g(CharSequence message) {
            dialog.k(message);
            return this;
        }

        /** Sets whether back and outside touches cancel the dialog. */
        public a_3 d(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        /** Sets the positive button. */
        public a_3 k(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.j(BUTTON_POSITIVE, text, listener);
            return this;
        }

        /** Sets the negative button. */
        public a_3 h(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.j(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /** Sets the neutral button. */
        public a_3 i(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.j(BUTTON_NEUTRAL, text, listener);
            return this;
        }

        /** Creates the dialog. */
        public a_2 a() {
            return dialog;
        }
    }
}
