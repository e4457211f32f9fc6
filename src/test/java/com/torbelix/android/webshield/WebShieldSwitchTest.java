/*
 * Passes the splash, opens the Web Shield screen and clicks its "switch" node twice. After each
 * click it checks that the ws.on pref flipped and that the screen shows the matching on or off
 * status string. The test starts from whatever the pref holds and toggles back, so the pref ends
 * as it was found.
 */
package com.torbelix.android.webshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.props.PrefPropsRepository;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J37: the Web Shield screen's switch turns the shield on and off; the setting (pref ws.on) and the screen's status follow it. */
@RunWith(InstalledAppRunner.class)
public class WebShieldSwitchTest {

    @Test
    public void switchStoresTheShieldState() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            activity.getNavController().navigate(R.id.nav_web_shield);
            StartProgram.settle(3);
            PrefPropsRepository prefs = HiltRepositoriesInjectionUtilsKt.retrievePrefPropsRepository(activity);
            // Only a stored TRUE counts as on; false, or no stored value, counts as off.
            boolean wasOn = Boolean.TRUE.equals(prefs.getBool(PrefLiterals.INSTANCE.getWS_ON(), false));

            // The expected states in order: the first click must give the opposite of the start
            // and the second the start again; with wasOn false, that is true, then false.
            for (boolean on : new boolean[] {!wasOn, wasOn}) {
                assertTrue(StartProgram.click(activity, "switch"));
                StartProgram.settle(2);
                // The pref is read after the settle, so the switch's write has had time to land.
                assertEquals(on, prefs.getBool(PrefLiterals.INSTANCE.getWS_ON(), false));
                // The texts visible under the decor view must include the status string for the
                // expected state.
                assertTrue(StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>())
                        .contains(activity.getString(on ? R.string.settings_ws_on : R.string.settings_ws_off)));
            }
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
