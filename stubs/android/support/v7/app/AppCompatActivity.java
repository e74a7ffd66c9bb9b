/* Stand-in for the shrunk support library's AppCompatActivity: the activities' base, a plain Activity. */
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
