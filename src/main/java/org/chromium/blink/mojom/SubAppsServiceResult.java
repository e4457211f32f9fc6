/*
 * Defines the two result codes, 0 for success and 1 for failure, and checks decoded integers
 * against that closed 0 to 1 range.
 */
package org.chromium.blink.mojom;

import org.chromium.mojo.bindings.DeserializationException;

public final class SubAppsServiceResult {

    private static final boolean IS_EXTENSIBLE = false;
    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 1;

    public static @interface EnumType {}

    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;

    public static void validate(int value) {
        if (!SubAppsServiceResult.isKnownValue(value))
            throw new DeserializationException("Invalid enum value.");
    }

    private SubAppsServiceResult() {}

    public static boolean isKnownValue(int value) {
        return value >= 0 && value <= 1;
    }

    /**
     * Returns the value unchanged; in the decode path shown, validate has already rejected
     * anything outside 0 to 1.
     */
    public static int toKnownValue(int value) {
        return value;
    }

}
