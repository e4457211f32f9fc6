package com.torbelix.android.client.model;

/**
 * The store a purchase was made in. Work queued for a store carries its ordinal, so new stores
 * go at the end.
 */
public enum Store {
    GOOGLE
}
