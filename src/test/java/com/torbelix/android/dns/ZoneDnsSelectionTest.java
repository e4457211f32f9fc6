/*
 * Launches from the launcher, passes the splash, and opens the settings of the mode that home
 * shows. It reads that mode's stored DNS id and opens the selector for a result with it. The test
 * hands back the second entry of the selector's sorted list as the result bundle, goes back, and
 * requires the mode's stored id to equal the picked one.
 */
package com.torbelix.android.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.DnsSelectorFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.ZoneSettingsFragment;
import com.torbelix.android.fragments.main.ZoneSettingsFragmentArgs;
import com.torbelix.android.fragments.main.ZoneSettingsFragmentDirections;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.vpn.Screens;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J33: in a mode's settings the user opens the DNS list and picks a resolver; the mode stores it. */
@RunWith(InstalledAppRunner.class)
public class ZoneDnsSelectionTest {

    @Test
    public void pickedResolverIsStoredForTheMode() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            long zoneId = Screens.shown(activity.getSupportFragmentManager(), HomeFragment.class).zoneId;

            activity.getNavController().navigate(R.id.nav_zonesettings, new ZoneSettingsFragmentArgs(zoneId, null, 0).toBundle());
            StartProgram.settle(3);
            ZoneSettingsFragment settings = Screens.shown(activity.getSupportFragmentManager(), ZoneSettingsFragment.class);
            // Read from the repository so the selector is opened with the id the mode actually
            // holds.
            long before = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).getZoneModel(zoneId).dnsId;
            // Opening the selector through the settings fragment's for-result navigation is what
            // routes the bundle set on the selector back to the settings. The two nulls are passed
            // as they stand.
            settings.startNavigationForResult(ZoneSettingsFragmentDirections.Companion.actionGlobalToDnsselector(before, "rc.zone.settings.dns"), null, null);
            StartProgram.settle(3);
            DnsSelectorFragment selector = Screens.shown(activity.getSupportFragmentManager(), DnsSelectorFragment.class);
            // the list shows the mode's resolver first; the user picks the second row, whose click hands the
            // selector's result back (the rows are not laid out in Robolectric's window, so the result is set as the
            // row's onDnsSelected sets it)
            Dns second = selector.getViewModel().getSortedDnsList().getValue().get(1);
            // Because the mode's own resolver sorts first, index 1 differs from it, so a match in
            // the last assertion shows a real change.
            long picked = second.getId();
            android.os.Bundle result = new android.os.Bundle();
            // The bundle mirrors what a row click sets: the id under "dnsId" and the TLS flag
            // under "dnsIsTls".
            result.putLong("dnsId", picked);
            result.putBoolean("dnsIsTls", second.isTlsEnabled());
            selector.setNavigationResult(0, result);
            StartProgram.settle(2);
            // Back closes the selector, after which the settings must be the current destination
            // again.
            activity.getOnBackPressedDispatcher().onBackPressed();
            StartProgram.settle(3);
            assertEquals(R.id.nav_zonesettings, activity.getNavController().getCurrentDestination().getId());
            // The zone model is read anew from the repository, so the check is on stored data
            // rather than on the fragment's state.
            assertEquals(picked, HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity).getZoneModel(zoneId).dnsId);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
