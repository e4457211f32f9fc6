package com.torbelix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.appwidgets.QuickSearchBar;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.models.ZoneSecurityPreset;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J76: a tap on the quick-search bar widget's search field opens the browser home of the secure private mode
 * with its address bar focused for typing.
 */
@RunWith(InstalledAppRunner.class)
public class QuickSearchWidgetTest {

    @Test
    public void searchTapFocusesTheAddressBarOfTheSecureMode() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            StartProgram.settle(5);
            assertTrue(StartProgram.click(controller.get(), "splash-continue-image"));
            StartProgram.settle(5);

            Application app = RuntimeEnvironment.getApplication();
            // the search field's tap, as the widget's pending intent (WidgetConfigurator.createPendingIntent) sends it
            app.sendBroadcast(new Intent(app, QuickSearchBar.class).setAction(WidgetAction.ACTION_QUICKSEARCH.getAction())
                    .setData(Uri.parse("acme/appwidget/1")));
            StartProgram.settle(1);
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals("acme://addressbar/text/" + ZoneSecurityPreset.SECURE_PRIVATE.getId(), started.getDataString());

            // the user has already answered the one-time switch-to-ASB prompt that nav_main shows
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Tenta.Key.Onboard.SwitchToASB.Shown", true).commit();
            controller.newIntent(started);
            StartProgram.settle(3);
            assertEquals(R.id.nav_main, controller.get().getNavController().getCurrentDestination().getId());
            HomeFragment home = find(controller.get().getSupportFragmentManager());
            assertEquals(ZoneSecurityPreset.SECURE_PRIVATE.getId(), home.zoneId);
            assertTrue(home.getHomeViewModel().getFocusAddressBar());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    private static HomeFragment find(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            HomeFragment found = fragment instanceof HomeFragment && fragment.isResumed() ? (HomeFragment) fragment
                    : find(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
