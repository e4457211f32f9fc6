/*
 * Launches the app, sets onboarding version 4 as the remote config default, and continues past the
 * splash screen into the onboarding. It taps the skip text through Compose semantics and expects
 * the browser home. It then checks that the preferences record version 4 as last completed and as
 * skipped, and that the manager no longer wants to show onboarding. clickText uses roots() to find
 * every Compose root under the window.
 */
package com.torbelix.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.logic.OnboardinManager;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J65: when remote config asks for onboarding v4, accepting the terms leads to the onboarding; skipping it
 * records v4 as completed and skipped, returns to the browser home and is not asked again.
 */
@RunWith(InstalledAppRunner.class)
public class OnboardingTest {

    @Test
    public void skippingTheOnboardingRecordsItAndReturnsHome() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            // The default is set before the splash continue is clicked, so it is already in place
            // when the app decides where to go next.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("android_onboarding_version", 4L));
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            assertEquals(R.id.nav_onboarding, activity.getNavController().getCurrentDestination().getId());

            assertTrue(clickText(activity.getWindow().getDecorView(), activity.getString(R.string.splash_onboard_skip)));
            StartProgram.settle(3);
            assertEquals(R.id.nav_main, activity.getNavController().getCurrentDestination().getId());
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            // 0 is only the fallback for a missing key, so 4 proves that the skip wrote the
            // version.
            assertEquals(4L, prefs.getLong("Tenta.Key.Tour.Onboarding.LastCompleted", 0L));
            assertTrue(prefs.getBoolean("Tenta.Key.Tour.Onboarding.Skipped.4", false));
            // This reads the same stored values, so skipping once is enough for onboarding not to
            // be shown again.
            assertFalse(OnboardinManager.INSTANCE.shouldShow(activity));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** Clicks the Compose node that shows the text (merged with its clickable parent). */
    static boolean clickText(View root, String text) {
        // Searches every Compose root and its merged semantics tree, skipping deactivated nodes.
        // Merging carries a child's text up to its clickable parent, so one node can have both the
        // text and the click action. The first match is clicked and its action's result is
        // returned. It returns false when no node matches.
        for (RootForTest owner : roots(root)) {
            for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(owner.getSemanticsOwner(), true, true)) {
                // getOrElseNullable gives null when the node lacks the property, so nodes without
                // text or without a click action are passed over.
                List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
                AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> click =
                        node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
                if (shown != null && click != null && click.getAction() != null
                        && shown.stream().anyMatch(part -> part.getText().equals(text))) {
                    return click.getAction().invoke();
                }
            }
        }
        return false;
    }

    /**
     * Walks the view tree depth first and collects every view that is a Compose root, starting
     * with the given view itself.
     */
    private static List<RootForTest> roots(View view) {
        List<RootForTest> out = new ArrayList<>();
        if (view instanceof RootForTest) {
            out.add((RootForTest) view);
        }
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // loop before any child is read.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(roots(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
