/*
 * Maps a lower-level error code to a smaller set of higher-level codes with one switch that groups
 * several inputs onto the same output.
 */
package com.torbelix.xwalk.refactor;

/**
 *
 * Error code mapping from lower levels to higher levels of the application stack.
 *
 */
class ErrorCodeConversionHelper {

    public ErrorCodeConversionHelper() {}

    public static int convertErrorCode(int errorCode)
    {
        // Only the listed values are mapped. Any other input, including positive values and gaps
        // such as -209, falls through to the default of -1.
        switch(errorCode) {
            case -343:
            case -341:
            case -338:
                return -4;
            case -339:
                return -3;
            case -331:
            // -1 is itself an input here and maps to -7, so a result of -1 always means the input
            // was not listed.
            case -1:
                return -7;
            case -323:
            case -130:
            case -127:
            case -115:
                return -5;
            case -310:
                return -9;
            case -302:
            case -301:
                return -10;
            case -300:
                return -12;
            case -210:
            case -208:
            case -207:
            case -206:
            case -205:
            case -204:
            case -203:
            case -202:
            case -201:
            case -200:
                // 0 is a possible result, returned for the ten listed codes between -200 and -210.
                return 0;
            case -137:
            case -109:
            case -108:
            case -106:
            case -105:
                return -2;
            case -135:
            case -134:
            case -126:
            case -125:
            case -123:
            case -117:
            case -114:
            case -113:
            case -112:
            case -111:
            case -110:
            case -107:
                return -11;
            case -119:
            case -13:
            case -12:
                return -15;
            case -118:
            case -7:
                return -8;
            case -104:
            case -103:
            case -102:
            case -101:
            case -100:
            case -15:
                return -6;
            // -14 is the only input that maps to itself.
            case -14:
                return -14;
            case -8:
                return -13;
            default:
                return -1;
        }
    }
}
