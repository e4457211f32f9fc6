/*
 * First checks that the settings hub hides "set as default" while the app is the only browser. It
 * then registers a second browser in the Robolectric package manager as the preferred handler of
 * http and https views, and makes the browser role available. After that the hub must offer the
 * option, and tapping it must start an activity for result that asks for the browser role. The hub
 * is left and entered again only after the second browser exists, so the second visit sees the new
 * package state.
 */
package com.torbelix.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J58: while another browser opens the web, the settings hub offers "set as default", which asks the system for the browser role. */
@RunWith(InstalledAppRunner.class)
public class DefaultBrowserTest {

    @Test
    public void setAsDefaultAsksForTheBrowserRole() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity activity = Steps.startAtHome();
            activity.getNavController().navigate(R.id.nav_globalsettings);
            StartProgram.settle(3);
            assertFalse(Steps.shown().contains(activity.getString(R.string.bm_set_as_default)));  // the only browser
            // Leaving the hub here means the navigate below builds it again after the package
            // state has changed.
            activity.getNavController().popBackStack();
            StartProgram.settle(2);

            // another browser, the device's default for web links
            ComponentName other = new ComponentName("org.example.browser", "org.example.browser.Main");
            // The filter matches what a web browser declares: VIEW with the DEFAULT and BROWSABLE
            // categories over both the http and https schemes.
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addCategory(Intent.CATEGORY_BROWSABLE);
            web.addDataScheme("http");
            web.addDataScheme("https");
            // The activity is added to the shadow package manager first, so the filter on the next
            // line has an activity to attach to.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, web);
            // With MATCH_CATEGORY_SCHEME, this marks the other browser as the preferred handler
            // for the web filter, so the device's default is no longer this app.
            app.getPackageManager().addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME, null, other);
            // Registers ROLE_BROWSER in the shadow RoleManager so the role is reported as
            // available.
            shadowOf(app.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_BROWSER);

            activity.getNavController().navigate(R.id.nav_globalsettings);
            StartProgram.settle(3);
            assertTrue(Steps.click(activity.getString(R.string.bm_set_as_default)));
            StartProgram.settle(1);
            // This reads the intent the tap started for a result and checks it by its raw action
            // and extra-name strings.
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals("android.app.role.action.REQUEST_ROLE", asked.getAction());
            assertEquals(RoleManager.ROLE_BROWSER, asked.getStringExtra("android.intent.extra.ROLE_NAME"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
