package com.torbelix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavController;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.appwidgets.DeviceWideBar;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.mimic.MimicVpnService;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J78 (gate): without a purchase, the device-wide VPN widget's switch does not turn the VPN on; it opens the
 * device-wide settings of the running browser, which lead an unpaid user on to the upsell.
 */
@RunWith(InstalledAppRunner.class)
public class DeviceWideWidgetTest {

    @Test
    public void unpaidSwitchOpensTheDeviceWideSettings() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(controller.get(), "splash-continue-image"));
            StartProgram.settle(5);

            Application app = RuntimeEnvironment.getApplication();
            // the switch's tap, as the widget's pending intent (WidgetConfigurator.createPendingIntent) sends it
            app.sendBroadcast(new Intent(app, DeviceWideBar.class).setAction(WidgetAction.ACTION_DEVICEWIDE.getAction())
                    .setData(Uri.parse("acme/appwidget/1")));
            StartProgram.settle(1);
            assertFalse(MimicVpnService.isVpnOn(app));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("acme://devicewide/", started.getDataString());

            controller.newIntent(started);
            StartProgram.settle(3);
            NavController nav = controller.get().getNavController();
            assertEquals(R.id.nav_upsell, nav.getCurrentDestination().getId());
            assertEquals(R.id.nav_device_wide, nav.getPreviousBackStackEntry().getDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
