/*
 * Labels an SMS barcode as its number and message on separate lines, falling back to displayValue.
 * getIntent builds an ACTION_SENDTO smsto: intent carrying the message as "sms_body" when it is
 * non-empty, with "compose_mode" set to true.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class SmsHandler extends ScanResultHandler {

    public SmsHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.Sms sms = barcode.sms;
        if (sms == null) return barcode.displayValue;
        StringBuilder sb = new StringBuilder();
        if (sms.phoneNumber != null && !sms.phoneNumber.isEmpty()) {
            sb.append(sms.phoneNumber);
            sb.append('\n');
        }
        if (sms.message != null && !sms.message.isEmpty()) {
            sb.append(sms.message);
        }
        // Reached when both number and message are empty.
        if (sb.toString().trim().isEmpty()) {
            sb.append(barcode.displayValue);
        }
        return sb.toString().trim();
    }

    @Nullable
    @Override
    public Intent getIntent() {
        if (barcode == null || barcode.sms == null) return null;
        Barcode.Sms sms = barcode.sms;
        try {
            final String smsNumber = "smsto:" + sms.phoneNumber;
            final Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsNumber));
            putExtra(i, "sms_body", sms.message);
            i.putExtra("compose_mode", true);
            return i;
        } catch (Exception exc) {
        }
        return null;
    }
}
