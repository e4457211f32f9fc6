/*
 * Status codes 0 to 3 are held as plain int constants, and the source-only IntDef annotation lets
 * tooling check that arguments come from this set. validate throws DeserializationException for
 * any value that isKnownValue rejects.
 */
package org.chromium.blink.mojom;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.chromium.mojo.bindings.DeserializationException;

public final class CrosWindowManagementStatus {


    @IntDef({
        SUCCESS,
        WINDOW_NOT_FOUND,
        WINDOW_NO_WINDOW_STATE,
        WINDOW_NO_WIDGET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EnumType {}

    public static final int SUCCESS = 0;

    public static final int WINDOW_NOT_FOUND = 1;

    public static final int WINDOW_NO_WINDOW_STATE = 2;

    public static final int WINDOW_NO_WIDGET = 3;

    /**
     * MIN_VALUE and MAX_VALUE bound the contiguous range 0 to 3 that isKnownValue accepts.
     */
    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 3;


    public static void validate(@EnumType int value) {
        if (isKnownValue(value)) {
            return;
        }

        throw new DeserializationException("Invalid enum value.");
    }

    private  CrosWindowManagementStatus() {}

    public static boolean isKnownValue(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
                return true;
        }
        return false;
    }

    /**
     * Returns its input unchanged, including unknown values; callers that need a check use
     * validate.
     */
    public static @EnumType int toKnownValue(@EnumType int value) {
        return value;
    }

    private static final boolean IS_EXTENSIBLE = false;
}
