/*
 * Launches the app against an empty billing store and checks the licence state it reaches. It
 * reads the BillingManager through a Hilt entry point, then polls until the licence state becomes
 * Success. The test then expects that state to hold no pro feature and the offer state to be
 * Prepared with no offers. It also expects the client manager's client to stay unpaid.
 */
package com.torbelix.android.upsell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.avast.android.secure.browser.billing.BillingManager;
import com.avast.android.secure.browser.billing.license.LicenseManagerState;
import com.avast.android.secure.browser.billing.offers.OfferState;
import com.torbelix.android.StartProgram;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.foreground.cards.Split;
import com.torbelix.android.host.InstalledAppRunner;

import dagger.hilt.android.EntryPointAccessors;

import io.grpc.Server;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J75: at start the app reloads the licence from the billing store and loads the offers; with no purchase in
 * the store and none stored, the licence is empty, the client stays unpaid and there is nothing to offer.
 */
@RunWith(InstalledAppRunner.class)
public class LicenceAtStartTest {

    @Test
    public void unpaidStoreLeavesTheClientUnpaid() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            // The billing manager comes from the application's Hilt graph, so it is the same
            // instance the launched app uses.
            BillingManager billing = EntryPointAccessors.fromApplication(app, Split.BillingManagerInjectorEntryPoint.class)
                    .getBillingManager();
            // The licence is polled for at most 20 settle(1) rounds and the loop stops at the
            // first Success. If the rounds run out, the assertion below fails.
            for (int i = 0; i < 20 && !(billing.getLicense().getState() instanceof LicenseManagerState.Success); i++) {
                StartProgram.settle(1);
            }

            assertTrue(billing.getLicense().getState() instanceof LicenseManagerState.Success);
            assertNull(((LicenseManagerState.Success) billing.getLicense().getState()).getProFeature());
            // The offer state is compared by equality with a Prepared state holding an empty offer
            // list.
            assertEquals(new OfferState.Prepared(Collections.emptyList(), 2), billing.getOffer().getState());
            // The client is checked separately from the licence, so a paid flag set by another
            // path would still fail here.
            assertFalse(ClientManagerInjectionUtilsKt.retrieveClientManager(app).getClient().isPro());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
