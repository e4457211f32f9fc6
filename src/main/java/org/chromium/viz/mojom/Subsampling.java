/*
 * Lists the allowed integer codes for a chroma subsampling enum and checks incoming values against
 * them.
 */
package org.chromium.viz.mojom;

import org.chromium.mojo.bindings.DeserializationException;

/**
* YUV chroma subsampling type for image planes.
*/
public final class Subsampling {

    public static final int K420 = 0;

    public static final int MIN_VALUE = 0;

    public static final int MAX_VALUE = 0;

    private static final boolean IS_EXTENSIBLE = false;

    public static void validate(int value) {
        if (!isKnownValue(value))
            throw new DeserializationException("Invalid enum value.");
    }

    @SuppressWarnings({"unused", "RedundantSuppression"})
    public static boolean isKnownValue(int value) {
        if (IS_EXTENSIBLE) return true;
        // MIN_VALUE and MAX_VALUE are both 0, so only K420 passes. A value of 1 returns false, and
        // validate then throws DeserializationException.
        return value >= MIN_VALUE && value <= MAX_VALUE;
    }

    public static int toKnownValue(int value) {
        return value;
    }

    public @interface EnumType {}

    private Subsampling() {}
}
