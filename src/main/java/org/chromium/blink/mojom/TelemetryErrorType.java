/*
 * Lists the telemetry error codes 0 to 4 as int constants, with helpers that test whether a code
 * is listed and map unlisted codes to UNKNOWN.
 */
package org.chromium.blink.mojom;

/**
 * Defines error types for telemetry.
 */
public final class TelemetryErrorType {
    public @interface EnumType {}
    public static final int UNKNOWN = 0;
    public static final int FILE_READ_ERROR = 1;
    public static final int PARSE_ERROR = 2;
    public static final int SYSTEM_UTILITY_ERROR = 3;
    public static final int SERVICE_UNAVAILABLE = 4;
    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 4;
    public static final int DEFAULT_VALUE = 0;
    private static final boolean IS_EXTENSIBLE = true;
    public static boolean isKnownValue(int value) {
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }
    public static void validate(int value) {}
    /**
     * Returns a listed code unchanged and any other code, for example -1 or 5, as 0, which is both
     * UNKNOWN and DEFAULT_VALUE.
     */
    public static int toKnownValue(int value) {
        if (isKnownValue(value)) {
            return value;
        }
        return 0;
    }
    private TelemetryErrorType() {}
}
