/*
 * Labels a phone barcode with its number, falling back to displayValue when the number is empty.
 * getIntent builds an ACTION_DIAL intent on a tel: URI, which opens the dialer with the number
 * filled in rather than placing the call.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class PhoneHandler extends ScanResultHandler {

    public PhoneHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.Phone phone = barcode.phone;
        if (phone == null) return barcode.displayValue;
        if (phone.number != null && !phone.number.isEmpty()) return phone.number;
        return barcode.displayValue;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        if (barcode == null || barcode.phone == null) return null;
        Barcode.Phone phone = barcode.phone;
        try {
            final String phoneNumber = "tel:" + phone.number;
            final Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
            return i;
        } catch (Exception exc) {
        }
        return null;
    }
}
