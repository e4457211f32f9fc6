/*
 * Launches MainActivity cold against the host server from StartProgram.startHost and checks the
 * navigation destination at the splash and again after its continue element is clicked. It then
 * searches the fragment tree for a resumed HomeFragment. The server is shut down in the finally
 * block, so a failed assertion does not leave it running for later tests.
 */
package com.torbelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J1: from a cold start the splash shows the terms; accepting them reaches the home screen. */
@RunWith(InstalledAppRunner.class)
public class StartToHomeTest {

    @Test
    public void acceptingTheTermsReachesHome() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            // settle is called after each launch or click so that pending UI work can finish
            // before the navigation controller is read.
            StartProgram.settle(5);
            assertEquals(R.id.nav_splash, activity.getNavController().getCurrentDestination().getId());

            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            assertEquals(R.id.nav_main, activity.getNavController().getCurrentDestination().getId());
            assertTrue(shows(activity.getSupportFragmentManager(), HomeFragment.class));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Searches depth first, returning false for an empty manager. A fragment counts only if it is
     * of the given type and resumed; otherwise its child manager is searched, so a HomeFragment
     * nested under another fragment is still found.
     */
    private static boolean shows(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if ((type.isInstance(fragment) && fragment.isResumed()) || shows(fragment.getChildFragmentManager(), type)) {
                return true;
            }
        }
        return false;
    }
}
