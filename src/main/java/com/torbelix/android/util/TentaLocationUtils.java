package com.torbelix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.R;

import java.util.Locale;

public class TentaLocationUtils {

    private static final String FLAG_URL_TEMPLATE = "https://cdn.flags.example/flags/round/flag_%1$s_%2$s_%3$d_palatte.png";

    /**
     * Convenience method to get the width of the small size flag drawables
     * @param context the context
     * @return the image size, in pixels
     */
    public static int getFlagSize(@NonNull Context context) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the bounds are decoded, so no pixel memory is allocated and decodeResource normally
        // returns null. outWidth still holds the width.
        opts.inJustDecodeBounds = true;
        final Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.us_flag_24dp, opts);
        final int size = opts.outWidth;
        if (bm != null && !bm.isRecycled()) {
            bm.recycle();
        }
        return size;
    }

    @Nullable
    public static String getFlagUrl(@Nullable String countryCode) {
        return getFlagUrl(countryCode, FlagRingColor.white);
    }

    @Nullable
    public static String getFlagUrl(@Nullable String countryCode, @NonNull FlagRingColor color) {
        return getFlagUrl(countryCode, color, FlagSize.F64);
    }

    /**
     * @return the URL for the flag image of a given country code, or {@code null} if no code is given.
     */
    @Nullable
    public static String getFlagUrl(@Nullable String countryCode,
                                    @NonNull FlagRingColor color, @NonNull FlagSize size) {
        if (countryCode == null) {
            return null;
        }
        // Every "uk" in the lowercased code becomes "gb"; for example, "UK" gives "gb".
        countryCode = countryCode.toLowerCase(Locale.US).replaceAll("uk", "gb");
        // For example, ("DE", white, F64) fills the template with de, white and 64. Locale.US
        // keeps the number in ASCII digits.
        return String.format(Locale.US, FLAG_URL_TEMPLATE, countryCode, color.name(), size.size);
    }

    /**
     * The color of the flag image ring (actually, border). The constant names are used in
     * the URL generation process.
     */
    public enum FlagRingColor {
        none, white, silver, black, tenta, blue, green, red, gray
    }

    /**
     * The size (in pixels) of the flag image, expressed as a power of two {@code enum} value
     */
    public enum FlagSize {
        F16(16),
        F32(32),
        F64(64),
        F128(128),
        F256(256),
        F512(512);

        /**
         * The pixel size inserted into the flag URL.
         */
        public final int size;

        FlagSize(int size) {
            this.size = size;
        }
    }
}
