/*
 * Fallback handler: labels a barcode with its displayValue, or an empty string when there is no
 * barcode, and never offers an intent.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class DefaultHandler extends ScanResultHandler {

    public DefaultHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        return barcode.displayValue;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        return null;
    }
}
