// Stand-in for appops.AppOpsCompat of the maker's utility library, which no registry serves. It asks the
// AppOpsManager for the usage-stats op of an app through the API 29 call (checkOpNoThrow was deprecated there).
package appops;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.os.Build;

public final class AppOpsCompat {

    private AppOpsCompat() {
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static int checkOp(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
    }
}
