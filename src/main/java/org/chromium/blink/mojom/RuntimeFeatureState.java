/*
 * Integer-coded enum whose only known value is 0; because it is not extensible, validate throws
 * DeserializationException for any other value.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class RuntimeFeatureState {

    public @interface EnumType {}

    public static final int THIRD_PARTY_STORAGE_PARTITIONING = 0;

    public static final int MAX_VALUE = 0;

    public static final int MIN_VALUE = 0;

    private static final boolean IS_EXTENSIBLE = false;

    public static boolean isKnownValue(int value) {
        return value >= 0 && value <= 0;
    }

    /**
     * Returns the input unchanged, even when it is not a known value.
     */
    public static int toKnownValue(int value) {
        return value;
    }

    private RuntimeFeatureState() {}

    public static void validate(int value) {
        if (IS_EXTENSIBLE) return;
        if (isKnownValue(value)) return;
        throw new DeserializationException("Invalid enum value.");
    }
}
