package com.avast.android.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.ChecksSdkIntAtLeast;
import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.avast.android.utils.LH;

/**
 * General access to all permission types. Uses proper types and methods of specialised classes.
 */
@SuppressWarnings({"WeakerAccess"})
public class PermissionUtils {

    // An empty match list, meaning nothing could start the intent, gives false.
    public static boolean hasActivitiesToHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Check if value exists by trying to load the class.
     * @param className class name to check
     */
    public static boolean hasClassAvailable(@NonNull String className) {
        // Class.forName also initializes the class. Only ClassNotFoundException is caught, so
        // errors thrown during initialization propagate.
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            LH.utils.v(e, "Class not found: " + className);
            return false;
        }
        return true;
    }

    public static boolean hasFeature(@NonNull Context context, @NonNull String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }

    /** Permissions declared in AndroidManifest.xml and applied by pre-Marshmallow system. */
    public static boolean hasLegacyPermission(@NonNull Context context, @NonNull String permission) {
        // PermissionChecker also takes the permission's app op into account, not only the manifest
        // grant.
        return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /** Permissions obtained via system dialog. */
    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        return hasRuntimePermission(context, permission);
    }

    /** Permissions obtained via system dialog.
     * @throws com.avast.android.utils.permission.InsufficientPermissionException if permission is not in place
     */
    public static void hasPermissionOrThrow(@NonNull Context context, @NonNull String permission, String message)
        throws InsufficientPermissionException {
        // Thrown with type RUNTIME_PERMISSION and the permission string as detail, so catchers can
        // see which permission failed.
        if (!hasRuntimePermission(context, permission)) {
            throw new InsufficientPermissionException(message, InsufficientPermissionException.PermissionType.RUNTIME_PERMISSION,
                    permission);
        }
    }

    /** Permissions obtained via system dialog. */
    public static boolean hasRuntimePermission(@NonNull Context context, @NonNull String permission) {
        // These two permissions are granted on settings screens rather than through the dialog, so
        // each is checked with its own Settings query.
        if (Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return MarshmallowPermissionUtils.hasSystemOverlayPermission(context);
        }

        if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
            return MarshmallowPermissionUtils.hasWriteSettingsPermission(context);
        }

        return hasLegacyPermission(context, permission);
    }

    // Always true. The annotation tells lint that code guarded by this call runs on API 23 or
    // higher.
    @Deprecated
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.M)
    public static boolean usesRuntimePermissions() {
        return true;
    }
}
