/*
 * Writes a ProFeature to JSON with toJson, reads it back with fromJson, and checks the licence's
 * validity and trial flag on the copy.
 */
package com.avast.android.secure.browser.billing.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The licence the app stores as JSON (BILLING_PRO_FEATURE) and reads back at start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProFeatureTest {

    @Test
    public void storedLicenceReadsBackWithItsValidityAndTrial() {
        // Expiry is one day (86,400,000 ms) after now, so the licence reads back as valid.
        long future = System.currentTimeMillis() + 86_400_000L;
        ProFeature bought = new ProFeature(future, "key-1", WalletKeySource.DEVICE, "pro_buynow_yearly", false);
        ProFeature read = ProFeature.fromJson(bought.toJson());
        assertEquals(bought, read);
        assertTrue(read.getValid());
        assertFalse(read.getHasTrial());
    }

    @Test
    public void expiredLicenceIsNotValid() {
        // Expiry is 1,000 ms after the epoch, long past, so the licence is invalid; the true final
        // argument still reads back as a trial.
        ProFeature expired = ProFeature.fromJson(
                new ProFeature(1_000L, "key-2", WalletKeySource.DEVICE, "pro_monthly", true).toJson());
        assertFalse(expired.getValid());
        assertTrue(expired.getHasTrial());
        // Null JSON yields null rather than an exception.
        assertNull(ProFeature.fromJson(null));
    }
}
