/*
 * Shows a geo-point barcode as "[lat,lng]", for example "[48.5,2.25]". getIntent turns the same
 * pair into an ACTION_VIEW intent on a "geo:48.5,2.25" URI, returning null when there is no
 * barcode or geo point.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class GeoHandler extends ScanResultHandler {

    public GeoHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.GeoPoint geo = barcode.geoPoint;
        if (geo == null) return barcode.displayValue;
        return "[" + geo.lat + "," + geo.lng + ']';
    }

    @Nullable
    @Override
    public Intent getIntent() {
        if (barcode == null || barcode.geoPoint == null) return null;
        Barcode.GeoPoint geo = barcode.geoPoint;
        try {
            String data = "geo:" + geo.lat + "," + geo.lng;
            Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            return geoIntent;
        } catch (Exception exc) {
        }
        return null;
    }
}
