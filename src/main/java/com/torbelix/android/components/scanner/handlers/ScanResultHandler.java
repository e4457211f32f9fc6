/*
 * Base type for barcode handlers, each of which turns one barcode into a display label and an
 * optional intent. It holds the barcode being handled and a helper that skips empty extras. It
 * also defines parallel key arrays for up to three phones and emails.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public abstract class ScanResultHandler {

    protected Barcode barcode;

    /**
     * Index i of each KEYS array pairs with index i of its TYPE_KEYS array; their length of three
     * caps how many phones or emails VCardHandler exports.
     */
    protected static final String[] PHONE_KEYS = {"phone", "secondary_phone", "tertiary_phone"};
    protected static final String[] PHONE_TYPE_KEYS = {"phone_type", "secondary_phone_type", "tertiary_phone_type"};
    protected static final String[] EMAIL_KEYS = {"email", "secondary_email", "tertiary_email"};
    protected static final String[] EMAIL_TYPE_KEYS = {"email_type", "secondary_email_type", "tertiary_email_type"};

    public ScanResultHandler(@Nullable Barcode barcode) {
        this.barcode = barcode;
    }

    /**
     * Lets one handler instance be reused for another barcode.
     */
    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    @NonNull
    public abstract String getLabel();

    @Nullable
    public abstract Intent getIntent();

    protected void putExtra(@NonNull Intent intent, @NonNull String key, @Nullable String value) {
        if (value != null && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }
}
