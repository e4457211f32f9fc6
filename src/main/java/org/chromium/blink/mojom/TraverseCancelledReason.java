/*
 * Defines the two accepted integer codes for a cancelled traversal and checks decoded values
 * against them. validate throws DeserializationException for anything outside 0 and 1, and
 * IS_EXTENSIBLE is false.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class TraverseCancelledReason {

    public static final int MAX_VALUE = 1;
    public static final int MIN_VALUE = 0;
    public static final int NOT_FOUND = 0;
    public static final int SANDBOX_VIOLATION = 1;
    private static final boolean IS_EXTENSIBLE = false;
    public static void validate(int value) {
        if (!isKnownValue(value))
            throw new DeserializationException("Invalid enum value.");
    }
    private TraverseCancelledReason() {
    }
    public static boolean isKnownValue(int value) {
        switch (value) {
            case 0:
            case 1:
                return true;
        }
        return false;
    }
    /**
     * Returns the input unchanged; it does not remap unknown values.
     */
    public static int toKnownValue(int value) {
        return value;
    }

    public static @interface EnumType {}
}
