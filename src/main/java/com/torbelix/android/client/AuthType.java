/*
 * Names the two ways a user is reached and maps stored tag strings back to them, with EMAIL as
 * fallback.
 */
package com.torbelix.android.client;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public enum AuthType {
    EMAIL("auth_type_email"),
    SMS("auth_type_sms");

    final String tag;

    @NonNull
    public static AuthType byTag(@Nullable String tag) {
        for (AuthType type : AuthType.values()) {
            if (type.tag.equals(tag)) {
                return type;
            }
        }
        // Null, empty and unknown tags all end here; type.tag is never null, so equals handles a
        // null argument.
        return EMAIL;
    }

    AuthType(String tag) {
        this.tag = tag;
    }
}
