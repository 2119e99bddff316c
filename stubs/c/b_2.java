package c;

import android.app.Activity;

/**
 * Stand-in for the app-compat base activity. Every member MainActivity calls is Activity's own.
 */
public class b_2 extends Activity {
}
