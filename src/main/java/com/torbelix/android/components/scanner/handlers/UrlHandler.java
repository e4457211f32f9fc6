/*
 * Labels a URL bookmark barcode as its title and URL on separate lines, with displayValue in place
 * of an empty URL. getIntent never returns an intent; instead it rewrites the barcode's rawValue
 * to the bookmark URL when that URL is non-blank.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class UrlHandler extends ScanResultHandler {

    public UrlHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.UrlBookmark bookmark = barcode.url;
        if (bookmark == null) return barcode.displayValue;
        StringBuilder sb = new StringBuilder();
        if (bookmark.title != null && !bookmark.title.isEmpty()) {
            sb.append(bookmark.title);
            sb.append('\n');
        }
        if (bookmark.url != null && !bookmark.url.isEmpty()) {
            sb.append(bookmark.url);
        } else {
            sb.append(barcode.displayValue);
        }
        return sb.toString().trim();
    }

    @Nullable
    @Override
    public Intent getIntent() {
        // Callers that read barcode.rawValue after this call see the bookmark URL. A blank URL
        // leaves rawValue unchanged.
        if (barcode != null && barcode.url != null && barcode.url.url != null && !barcode.url.url.trim().isEmpty()) {
            // No dedicated intent; the raw value is replaced by the bookmark's URL
            barcode.rawValue = barcode.url.url;
        }
        return null;
    }
}
