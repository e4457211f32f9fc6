/*
 * Runs a mode's security scan in the launched app with Web Shield turned off in preferences, then
 * checks the results screen and the screen's cleanup. A tall screen qualifier lets the whole scan
 * screen lay out in one window. The test first measures the button's ring animation by stepping
 * frames, then taps the Compose scan button with synthesized touch events found through semantics
 * nodes. It reads the listed results and compares the scan flow's subscriber count with its value
 * before the screen opened. The host server started first is shut down in finally.
 */
package com.torbelix.android.securityscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.lifecycle.ViewModelProvider;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.foreground.SecurityScanViewModel;
import com.torbelix.android.fragments.main.SecurityScanFragmentArgs;
import com.torbelix.android.host.Frames;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.main.models.ScanResult;
import com.torbelix.android.repo.main.models.ScanType;
import com.torbelix.android.repo.main.models.ZoneModel;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.flow.StateFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * J40: the security scan of a mode, started on its screen, checks the app's settings (Web Shield off here, and the
 * mode's resolver's TLS) and its results screen lists each item as an issue or as passed.
 */
@RunWith(InstalledAppRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class SecurityScanTest {

    @Test
    public void scanListsItsResults() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            // With Web Shield off, the WEB_SHIELD item is expected as an issue further down.
            HiltRepositoriesInjectionUtilsKt.retrievePrefPropsRepository(activity).set(PrefLiterals.INSTANCE.getWS_ON(), false);
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(activity);
            // The zone model is handed to the scan screen through its navigation arguments, and
            // its dnsId later gives the expected DNS result.
            ZoneModel zone = zones.getZoneModel(zones.getDao().getDefaultZoneId());
            // The subscription count comes from the activity-scoped view model, so it outlives the
            // scan screen. It is recorded before navigating, so the final check compares against
            // what home already had, not against zero.
            StateFlow<Integer> collectors = new ViewModelProvider(activity).get(SecurityScanViewModel.class).getScanFlow().getSubscriptionCount();
            int collectorsAtHome = collectors.getValue();
            activity.getNavController().navigate(R.id.nav_securityscan, new SecurityScanFragmentArgs(zone, 0).toBundle());
            StartProgram.settle(3);
            // the three rings behind the scan button pulse out to three sizes
            assertEquals(new HashSet<>(Arrays.asList(2, 3, 4)), ringSizes(activity.getWindow().getDecorView()));

            // The texts on screen serve as the failure message when no scan button node is found.
            assertTrue(Steps.shown().toString(), tapScanButton(activity));
            StartProgram.settle(5);
            List<String> shown = Steps.shown();
            assertTrue(shown.toString(), shown.contains(ScanType.WEB_SHIELD.getTitle(activity, ScanResult.ISSUE, null)));
            // The expected secure DNS result is derived from the zone's resolver, so the assertion
            // holds whether or not TLS is on.
            boolean tls = HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository(activity).getDns(zone.dnsId).isTlsEnabled();
            assertTrue(shown.contains(ScanType.SECURE_DNS.getTitle(activity, tls ? ScanResult.PASSED : ScanResult.ISSUE, null)));

            // leaving the screen ends the scan listener its view registered
            activity.getNavController().popBackStack();
            StartProgram.settle(2);
            // Back at the count recorded on home, so the collector the scan screen added is gone.
            assertEquals(collectorsAtHome, (int) collectors.getValue());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** The sizes (scales, rounded) that the window's growing image views, the rings, reach over three seconds. */
    private static Set<Integer> ringSizes(View root) {
        // Every ImageView in the window is watched, not only the rings; the 1.1 threshold below
        // filters out those that do not grow.
        List<View> images = new ArrayList<>();
        images(root, images);
        // Holds the largest scaleX seen for each image across all frames; all start at 0.
        float[] most = new float[images.size()];
        // 200 frames of 16 ms each are 3200 ms of animation, enough for each ring to reach its
        // peak at least once.
        for (int frame = 0; frame < 200; frame++) {
            Frames.run(16);
            for (int i = 0; i < most.length; i++) most[i] = Math.max(most[i], images.get(i).getScaleX());
        }
        Set<Integer> sizes = new HashSet<>();
        // Images that stay near scale 1 are dropped. Peaks are rounded, so 2.4 counts as 2 and 3.6
        // as 4.
        for (float size : most) if (size > 1.1f) sizes.add(Math.round(size));
        return sizes;
    }

    /**
     * Collects ImageViews depth-first through every child of each ViewGroup.
     */
    private static void images(View view, List<View> out) {
        if (view instanceof ImageView) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) images(((ViewGroup) view).getChildAt(i), out);
    }

    /** Taps the middle of the scan button (its icon, or the percentage it shows over its circle) as a finger does. */
    private static boolean tapScanButton(MainActivity activity) {
        // The button is drawn by Compose, so it is searched in the semantics tree of each Compose
        // root in the window rather than in the View tree.
        for (RootForTest root : StartProgram.roots(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, true)) {
                // getOrElseNullable gives null when a node lacks the property, so nodes without
                // text or a description are skipped without errors.
                List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                List<String> described = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
                // A match is either text that is only a percentage, such as 42%, or a content
                // description that includes the online threats label.
                if ((text != null && text.get(0).getText().matches("\\d+%"))
                        || (described != null && described.contains(activity.getString(R.string.ssp_online_threats)))) {
                    Rect at = node.getBoundsInRoot();
                    // Bounds are in root coordinates, which is what dispatchTouchEvent on that
                    // same root view expects.
                    float x = (at.getLeft() + at.getRight()) / 2;
                    float y = (at.getTop() + at.getBottom()) / 2;
                    long now = SystemClock.uptimeMillis();
                    ((View) root).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    // Up follows down at the same point 50 ms later. Only the up event's handled
                    // flag is returned.
                    return ((View) root).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
        }
        // No matching node was found in any root.
        return false;
    }
}
