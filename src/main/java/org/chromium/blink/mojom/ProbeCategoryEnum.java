/*
 * Probe categories as plain int constants, with helpers that test whether an int lies in 0..13 and
 * map anything else to UNKNOWN; toKnownValue relies on isKnownValue.
 */
package org.chromium.blink.mojom;

public final class ProbeCategoryEnum {

    public static final int UNKNOWN = 0;
    public static final int BATTERY = 1;
    public static final int NON_REMOVABLE_BLOCK_DEVICES = 2;
    public static final int CACHED_VPD_DATA = 3;
    public static final int CPU = 4;
    public static final int TIMEZONE = 5;
    public static final int MEMORY = 6;
    public static final int BACKLIGHT = 7;
    public static final int FAN = 8;
    public static final int STATEFUL_PARTITION = 9;
    public static final int BLUETOOTH = 10;
    public static final int SYSTEM = 11;
    public static final int NETWORK = 12;
    public static final int TPM = 13;

    private static final boolean IS_EXTENSIBLE = true;
    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 13;

    public @interface EnumType {}

    public static final int DEFAULT_VALUE = UNKNOWN;

    public static boolean isKnownValue(int value) {
        // The bounds are literals rather than MIN_VALUE and MAX_VALUE, so a new category needs
        // both this check and MAX_VALUE raised.
        return value >= 0 && value <= 13;
    }

    public static void validate(int value) {
    }

    /**
     * @return {@code value} if it is a known value and UNKNOWN otherwise.
     */
    public static int toKnownValue(int value) {
        if (isKnownValue(value)) {
            return value;
        }
        // Out-of-range input such as 14 or -1 falls back to 0, so callers never receive an
        // unlisted category.
        return UNKNOWN;
    }

    private ProbeCategoryEnum() {}
}
