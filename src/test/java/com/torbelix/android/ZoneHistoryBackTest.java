/*
 * Passes the splash, reads the zone id held by the HomeFragment in the fragment tree, and
 * navigates straight to nav_zonehistory with that id in a ZoneHistoryFragmentArgs bundle. It then
 * invokes the Compose click action of the node described as the back arrow. The final check only
 * requires that the destination has left nav_zonehistory, because the screen reached on return may
 * be a prompt rather than nav_main itself.
 */
package com.torbelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.history.ZoneHistoryFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** J47: the history of the home screen's mode opens, and its app bar's back arrow leaves it. */
@RunWith(InstalledAppRunner.class)
public class ZoneHistoryBackTest {

    @Test
    public void backArrowLeavesTheModeHistory() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            // home returns null when no HomeFragment exists; reading zoneId would then throw a
            // NullPointerException and fail the test.
            long zoneId = home(activity.getSupportFragmentManager()).zoneId;

            // Navigating by id with the argument bundle opens the history without tapping through
            // the home screen; the bundle carries the id read above.
            activity.getNavController().navigate(R.id.nav_zonehistory, new ZoneHistoryFragmentArgs(zoneId).toBundle());
            StartProgram.settle(3);
            assertEquals(R.id.nav_zonehistory, activity.getNavController().getCurrentDestination().getId());

            assertTrue(clickDescribed(activity.getWindow().getDecorView(), activity.getString(R.string.desc_back_arrow)));
            StartProgram.settle(3);
            // back on nav_main, which now shows its one-time switch-to-ASB prompt
            assertNotEquals(R.id.nav_zonehistory, activity.getNavController().getCurrentDestination().getId());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /**
     * Returns the first HomeFragment in manager order, checking each fragment before its children,
     * or null when there is none. Unlike the resumed check in other tests, it does not look at the
     * lifecycle state.
     */
    private static HomeFragment home(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            HomeFragment found = fragment instanceof HomeFragment ? (HomeFragment) fragment : home(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Walks every Compose root that StartProgram.roots collects under the view, and every
     * semantics node of each root. It returns the result of the first click action whose node's
     * content descriptions contain the text, or false when no node matches.
     */
    private static boolean clickDescribed(View root, String description) {
        for (RootForTest owner : StartProgram.roots(root, new ArrayList<>())) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true)) {
                List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
                AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                        node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                // A node whose description matches but which has no click action, or whose action
                // is null, is skipped and the search goes on.
                if (described != null && described.contains(description) && click != null && click.getAction() != null) {
                    return click.getAction().invoke();
                }
            }
        }
        return false;
    }
}
