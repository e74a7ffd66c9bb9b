/* Stand-in for the shrunk support library's permission request (ActivityCompat). */
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
