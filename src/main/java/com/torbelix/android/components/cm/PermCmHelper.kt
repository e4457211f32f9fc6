package com.torbelix.android.components.cm

import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository

/**
 * CM Permissions Helper
 * Special Interception helper for CMs that ask for permissions
 */
class PermCmHelper {
    /**
     * Function that allows us to check how many times the user has denied the given permission
     * @param permission the permission
     * @return an Integer
     */
    fun getDeniedCount(permission: String): Int {
        // A permission with no stored entry counts as 0 denials.
        return retrieveGlobalPropsRepository().getInt(
            KEY_DENIED_COUNT.format(permission), 0
            )!!
    }

    /**
     * Function that clears the denied count of the given permission
     * @param permission the permission
     */
    fun clearDeniedCount(permission: String) {
        // Deleting the entry makes getDeniedCount return 0 again.
        retrieveGlobalPropsRepository().delete(
            KEY_DENIED_COUNT.format(permission)
        )
    }

    /**
     * Function that increments the denied counter of the given permission
     * @param permission the permission
     */
    fun increaseDeniedCount(permission: String) {
        // Counts up from the stored value, so the first denial stores 1.
        val count: Int = getDeniedCount(permission) + 1

        retrieveGlobalPropsRepository()
            .set(KEY_DENIED_COUNT.format(
                permission), count)
    }

    companion object {
        /**
         * The permission name fills %s. "android.permission.CAMERA" gives
         * "Key.ASB.Perm.android.permission.CAMERA.Denied.count".
         */
        private const val KEY_DENIED_COUNT = "Key.ASB.Perm.%s.Denied.count"

        var REQ_CODE_PERMISSION_STORAGE = 666
        var REQ_CODE_PERMISSION_CAMERA = 667

        /**
         * Function that allows access to the [PermCmHelper]
         * @return a {@link PermCmHelper}
         */
        fun newInstance(): PermCmHelper {
            return PermCmHelper()
        }
    }
}
