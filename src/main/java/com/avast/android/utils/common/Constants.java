package com.avast.android.utils.common;

/**
 * App independent constants.
 */
public interface Constants {

    /**
     * Represents error behaviour when profile id is not available.
     */
    public static final String ID_NOT_AVAILABLE = "id_not_available";
}
