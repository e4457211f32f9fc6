/*
 * Integer constants for a two-value visibility enum, with range checks for deserialized input:
 * validate throws DeserializationException for any value outside 0 to 1.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class VisibilityState {
    private static final boolean IS_EXTENSIBLE = false;

    public @interface EnumType {
    }

    public static final int HIDDEN = 0;
    public static final int MAX_VALUE = 1;
    public static final int MIN_VALUE = 0;
    public static final int SHOWN = 1;

    public static void validate(int i) {
        if (!isKnownValue(i)) {
            throw new DeserializationException("Invalid enum value.");
        }
    }

    private VisibilityState() {
    }

    public static boolean isKnownValue(int i) {
        // Only 0 and 1 are accepted, so for example 2 or -1 return false.
        if (i < 0 || i > 1) {
            return false;
        }
        return true;
    }

    public static int toKnownValue(int i) {
        // Returns the input unchanged, with no mapping of unknown values.
        return i;
    }
}
