package com.torbelix.android.util;

/*
 * Marker byte values written before a possibly-null object in a Parcel.
 */
public interface ParcelHelper {
    /**
     * Readers compare the marker byte written before an object against these two values.
     */
    byte NONNULL = 1;
    byte NULL = 0;
}
