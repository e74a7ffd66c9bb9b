/* Stand-in for the support library's ActivityCompat: the permission request. */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with requestCode. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
