/*
 * Labels a Wi-Fi barcode as its SSID, encryption name and password, each on its own line. For SSID
 * "Home", WPA and password "x", the label is "Home\nWPA\nx". getIntent ignores the barcode and
 * always opens the system Wi-Fi settings screen, even when there is no barcode.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;

public class WiFiHandler extends ScanResultHandler {

    public WiFiHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        Barcode.WiFi wifi = barcode.wifi;
        if (wifi == null) return barcode.displayValue;
        StringBuilder sb = new StringBuilder();
        if (wifi.ssid != null && !wifi.ssid.isEmpty()) {
            sb.append(wifi.ssid);
            sb.append('\n');
        }
        // Encryption codes other than these three add no line. WEP is the last case, so it needs
        // no break.
        switch (wifi.encryptionType) {
            case Barcode.WiFi.OPEN:
                sb.append("OPEN");
                sb.append('\n');
                break;
            case Barcode.WiFi.WPA:
                sb.append("WPA");
                sb.append('\n');
                break;
            case Barcode.WiFi.WEP:
                sb.append("WEP");
                sb.append('\n');
        }
        if (wifi.password != null && !wifi.password.isEmpty()) {
            sb.append(wifi.password);
        }
        // Falls back to displayValue only when SSID, encryption line and password all contribute
        // nothing.
        if (sb.toString().trim().isEmpty()) {
            sb.append(barcode.displayValue);
        }
        return sb.toString().trim();
    }

    @Nullable
    @Override
    public Intent getIntent() {
        // No network configuration is passed; the user joins the network from the settings screen.
        return new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    }
}
