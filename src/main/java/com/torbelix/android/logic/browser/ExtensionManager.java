/*
 * Loads two rule sets from bundled assets into static holders when setup is called: one decoded by
 * Https into an HtEvSt rewriter, and one deserialized by Ublock into a UBlockHelper. The getters
 * return whatever setup stored, so they return null before setup runs or if that part of loading
 * failed. Each loader has its own try block, so a failure in the first does not stop the second.
 */
package com.torbelix.android.logic.browser;

import android.app.Application;

import graph.Graph;

import https.HtEvSt;
import https.Https;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import ublock.UBlockHelper;
import ublock.Ublock;

public class ExtensionManager {

    /**
     * Null until setup decodes the asset successfully; it is read through
     * getHttpsEverywhereHelper.
     */
    private static HtEvSt httpsEverywhereHelper;
    private static UBlockHelper uBlockHelper;

    public static void setup(Application app) {
        try {
            // https-everywhere
            Https.setLogEnabled(false);
            // Any exception from opening, reading or decoding is swallowed, so the field keeps its
            // previous value, which is null on a first call.
            InputStream is = app.getAssets().open("eff_https.bin");
            byte[] buffer = IOUtils.toByteArray(is);
            httpsEverywhereHelper = Https.decode(buffer);
            // One rewrite is attempted right after decoding, and its return value is not used.
            httpsEverywhereHelper.tryRewrite("http://www.google.com/");
            is.close();
        } catch (Exception ignored) {
        }
        try {
            // uBlock
            Ublock.setLoggingEnabled(false);
            Graph.setLoggingEnabled(false);
            InputStream is = app.getAssets().open("ab-balanced.bin");
            byte[] buffer = IOUtils.toByteArray(is);
            uBlockHelper = new UBlockHelper();
            uBlockHelper = Ublock.deserialize(buffer);
            is.close();
        } catch (Exception ignored) {
        }
    }

    public static HtEvSt getHttpsEverywhereHelper() {
        return httpsEverywhereHelper;
    }

    public static UBlockHelper getUBlockHelper() {
        return uBlockHelper;
    }

}
