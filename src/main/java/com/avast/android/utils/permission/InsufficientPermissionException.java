package com.avast.android.utils.permission;

import androidx.annotation.NonNull;

/**
 * Use this for all permission or "privileged access" problems to keep list of used permissions or
 * needs clear. Added advantage is you can also group unusual cases like System Settings or missing
 * root permission (which otherwise would be lost in generic {@link IllegalStateException}) or catch
 * this very specific case to launch Permission Grant activity (like with {@link
 * android.content.pm.PackageManager.NameNotFoundException}).
 */
@SuppressWarnings("WeakerAccess")
public class InsufficientPermissionException extends RuntimeException {
    /**
     * Every constructor stores the given type.
     */
    @NonNull public final PermissionType missingPermissionType;
    /**
     * Null whenever the exception was built by an overload without a detail argument.
     */
    public final String missingPermissionDetail;

    /**
     * The detail is free text. PermissionUtils passes the permission name here.
     */
    public InsufficientPermissionException(@NonNull PermissionType missingPermissionType, String missingPermissionDetail) {
        super();
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = missingPermissionDetail;
    }

    /**
     * Each overload without a detail argument leaves missingPermissionDetail null. The message and
     * cause, when given, go to RuntimeException.
     */
    public InsufficientPermissionException(PermissionType missingPermissionType) {
        super();
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = null;
    }

    /**
     * Same as above, plus a message for getMessage().
     */
    public InsufficientPermissionException(String message, @NonNull PermissionType missingPermissionType, String missingPermissionDetail) {
        super(message);
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = missingPermissionDetail;
    }

    public InsufficientPermissionException(String message, PermissionType missingPermissionType) {
        super(message);
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = null;
    }

    /**
     * Carries both a message and the underlying cause.
     */
    public InsufficientPermissionException(String message, Throwable cause, @NonNull PermissionType missingPermissionType, String missingPermissionDetail) {
        super(message, cause);
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = missingPermissionDetail;
    }

    public InsufficientPermissionException(String message, Throwable cause, PermissionType missingPermissionType) {
        super(message, cause);
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = null;
    }

    /**
     * Cause only. RuntimeException derives the message from the cause.
     */
    public InsufficientPermissionException(Throwable cause, @NonNull PermissionType missingPermissionType, String missingPermissionDetail) {
        super(cause);
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = missingPermissionDetail;
    }

    public InsufficientPermissionException(Throwable cause, PermissionType missingPermissionType) {
        super(cause);
        this.missingPermissionType = missingPermissionType;
        this.missingPermissionDetail = null;
    }

    /**
     * May return null. See the constructors without a detail argument.
     */
    public String getMissingPermissionDetail() {
        return missingPermissionDetail;
    }

    public PermissionType getMissingPermissionType() {
        return missingPermissionType;
    }

    /**
     * Coarse category of the missing access, so callers can choose a recovery path without parsing
     * the detail.
     */
    public enum PermissionType {
        MANIFEST_PERMISSION, RUNTIME_PERMISSION, ROOT, SYSTEM_PRIVILEGE, DEVICE_ADMIN, OTHER_PRIVILEGE_PROBLEM
    }
}
