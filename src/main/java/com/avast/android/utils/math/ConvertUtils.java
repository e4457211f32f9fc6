package com.avast.android.utils.math;

import java.text.NumberFormat;
import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public final class ConvertUtils {
    public static final long FILE_SIZE_KiB = 1024;
    public static final long FILE_SIZE_MiB = FILE_SIZE_KiB * FILE_SIZE_KiB;
    public static final long FILE_SIZE_GiB = FILE_SIZE_MiB * FILE_SIZE_KiB;

    /**
     * Returns Human readable count Example, if 1000 bytes then it returns "1000 B" if 1024 then
     * "1 KiB" if 1024*1024 then "1 MiB" i.e. shows in a terms of Uint closer to the byte
     * provided.
     *
     * @param bytes The number of bytes to transform to human readable string
     * @return Human readable format file size
     */
    public static String getHumanReadableByteCount(long bytes) {
        // Uses one decimal place, drops trailing zeros and uses binary units. For example, 1536
        // gives "1.5 KiB" and 1024 gives "1 KiB".
        return getHumanReadableByteCount(bytes, 1, true, false);
    }

    /**
     * Picks the unit and precision by size, rounding before formatting. For example, 1234 m gives
     * "1.23 km", 150 m gives "150 m" and 50 m gives "50.0 m". Everything at or below 10 m,
     * including zero and negatives, uses two decimals.
     */
    public static String getHumanReadableDistance(double meters) {
        double km = meters / 1000;
        if (km > 100) {
            return String.format(Locale.getDefault(), "%d km", Math.round(km));
        } else if (km > 10) {
            return String.format(Locale.getDefault(), "%.1f km", (double) Math.round(km * 10) / 10);
        } else if (km > 1) {
            return String.format(Locale.getDefault(), "%.2f km", (double) Math.round(km * 100) / 100);
        } else if (km > 0.1) {
            return String.format(Locale.getDefault(), "%d m", Math.round(km * 1000));
        } else if (km > 0.01) {
            return String.format(Locale.getDefault(), "%.1f m", (double) Math.round(km * 1000 * 10) / 10);
        } else {
            return String.format(Locale.getDefault(), "%.2f m", (double) Math.round(km * 1000 * 100) / 100);
        }
    }

    /**
     * Returns Human readable count Example, if 1000 bytes then it returns "1000 B" if 1024 then
     * "1.0 KiB" if 1024*1024 then "1.0 MiB" i.e. shows in a terms of Uint closer to the byte
     * provided.
     *
     * @param bytes          The number of bytes to transform to human readable string
     * @param decimalPlaces  The number of decimal places to leave
     * @param removeTrailing Whether to remove trailing zeroes
     * @param si             If true, use XB units, otherwise use XiB units
     * @return Human readable format file size
     */
    public static String getHumanReadableByteCount(long bytes, int decimalPlaces, boolean removeTrailing, boolean si) {
        // Anything below 1024, negatives included, is shown as whole bytes in the default locale's
        // number format.
        if (bytes < 1024) {
            return NumberFormat.getInstance().format(bytes) + " B";
        }

        // The divisor is 1000 for SI units and 1024 for binary units
        long unit = si ? 1000 : 1024;
        // The result is the power of the divisor that fits. For example, 1536 gives 1 (K) and 1048576
        // gives 2 (M). For a long it stays between 1 and 6, so charAt(exp - 1) never leaves the
        // six prefixes.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");

        String template = "%." + decimalPlaces + "f";
        String bytesStr = String.format(template, bytes / Math.pow(unit, exp));

        if (removeTrailing && decimalPlaces > 0) {
            // Strips trailing zeros and then any leftover separator, which may be '.' or ','
            // depending on locale. For example, "2.00" becomes "2". Skipped when decimalPlaces is
            // 0, so "10" keeps its zero.
            bytesStr = bytesStr.replaceAll("[0]*$", "");
            bytesStr = bytesStr.replaceAll("[.,]$", "");
        }
        return bytesStr + " " + pre + "B";
    }
}
