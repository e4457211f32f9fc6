package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

/**
 * Enumeration of window state constants.
 */
public final class WindowState {

    // Enum values.
    public static final int NORMAL = 0;
    public static final int FULLSCREEN = 1;
    public static final int MAXIMIZED = 2;
    public static final int MINIMIZED = 3;
    private static final boolean IS_EXTENSIBLE = false;
    public static final int MIN_VALUE = 0;
    /**
     * MIN_VALUE and MAX_VALUE bound the contiguous range 0..3 and must track the constants above.
     */
    public static final int MAX_VALUE = 3;

    public @interface EnumType {}

    /** Returns true if |value| is a known value of this enumeration. */
    public static boolean isKnownValue(int value) {
        switch (value) {
            case NORMAL:
            case FULLSCREEN:
            case MAXIMIZED:
            case MINIMIZED:
                return true;
        }
        return false;
    }

    /**
     * Returns the known value of this enumeration equal to |value|. Since every value
     * is passed through unchanged, this simply returns |value|.
     */
    public static int toKnownValue(int value) {
        // No mapping is applied, so unknown values pass through unchanged.
        return value;
    }

    /**
     * Throws a DeserializationException if |value| is not a known value. Does
     * nothing in case of extensible enums.
     */
    public static void validate(int value) {
        boolean isExtensible = IS_EXTENSIBLE;
        if (isExtensible) {
            return;
        }
        // IS_EXTENSIBLE is false, so any value outside 0..3, such as 4 or -1, is rejected here.
        if (!isKnownValue(value)) {
            throw new DeserializationException("Invalid enum value.");
        }
    }

    /**
     * Holds only constants and static helpers, so it is never instantiated.
     */
    private WindowState() {}
}
