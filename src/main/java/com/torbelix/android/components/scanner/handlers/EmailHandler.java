/*
 * Presents an email barcode as its address and subject on separate lines, falling back to
 * displayValue. getIntent builds an ACTION_SENDTO mailto intent, adding recipient, subject and
 * body extras only when those fields are non-empty.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class EmailHandler extends ScanResultHandler {

    public EmailHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.Email email = barcode.email;
        if (email == null) return barcode.displayValue;
        StringBuilder sb = new StringBuilder();
        if (email.address != null && !email.address.isEmpty()) {
            sb.append(email.address);
            sb.append('\n');
        }
        if (email.subject != null && !email.subject.isEmpty()) {
            sb.append(email.subject);
        }
        // Reached when both address and subject are empty, so the label is never blank while
        // displayValue has text.
        if (sb.toString().trim().isEmpty()) {
            sb.append(barcode.displayValue);
        }
        return sb.toString().trim();
    }

    @Nullable
    @Override
    public Intent getIntent() {
        if (barcode == null || barcode.email == null) return null;
        Barcode.Email email = barcode.email;
        // The base putExtra helper skips null or empty values, so absent fields add no extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.address));
        putExtra(emailIntent, Intent.EXTRA_EMAIL, email.address);
        putExtra(emailIntent, Intent.EXTRA_SUBJECT, email.subject);
        putExtra(emailIntent, Intent.EXTRA_TEXT, email.body);
        return emailIntent;
    }
}
