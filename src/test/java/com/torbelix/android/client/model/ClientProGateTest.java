/*
 * Builds Client objects directly and checks isPro against the licence and reward inputs they are
 * given. In the first test the client only reports inited once setProfile follows setProFeature,
 * and it stays a guest without pro. In the second test a licence alone does not unlock pro, but an
 * active reward does.
 */
package com.torbelix.android.client.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.avast.android.secure.browser.billing.license.ProFeature;
import com.avast.android.secure.browser.billing.license.WalletKeySource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Section 4: Client.isPro is the gate every paid feature asks; with no purchase it stays locked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientProGateTest {

    @Test
    public void unpaidClientStaysLocked() {
        Client client = new Client();
        client.setProFeature(null);
        assertFalse(client.isInited());
        // As the asserts on either side show, isInited turns true only after this call.
        client.setProfile(null);

        assertTrue(client.isInited());
        assertTrue(client.isGuest());
        assertFalse(client.isPro());
    }

    @Test
    public void expiredLicenceLocksAndAnActiveRewardUnlocks() {
        Client client = new Client();
        // The test's name treats these ProFeature arguments as an expired licence, and
        // isProWithPurchase stays false for it.
        client.setProFeature(new ProFeature(1_000L, "key", WalletKeySource.DEVICE, "pro_monthly", false));
        assertFalse(client.isProWithPurchase());
        assertFalse(client.isPro());

        // The reward alone turns isPro on while the licence stays the same.
        client.setHasActiveReward(true);
        assertTrue(client.isPro());
    }
}
