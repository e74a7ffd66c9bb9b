/* Stand-in for the shrunk support library's permission check (ContextCompat). */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class a_2 {

    /** PackageManager.PERMISSION_GRANTED when the permission is granted, else PERMISSION_DENIED. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
