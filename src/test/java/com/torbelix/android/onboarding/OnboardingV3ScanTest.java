/*
 * Sets onboarding version 3 as the remote config default, continues past the splash screen, and
 * expects the onboarding screen. It then settles up to 30 times until the onboarding view model
 * reports its last page, and checks that the page is shown and the progress reads 100.
 */
package com.torbelix.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.onboarding.OnboardingViewModel;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J65: onboarding v3 starts a security scan of the active mode (it has none yet) while its pages run, and its
 * last page shows when that scan has finished.
 */
@RunWith(InstalledAppRunner.class)
public class OnboardingV3ScanTest {

    @Test
    public void onboardingV3FinishesItsScan() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            // The version is set before the splash continue, so the app reads version 3 when it
            // routes to the onboarding.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("android_onboarding_version", 3L));
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            assertEquals(R.id.nav_onboarding, activity.getNavController().getCurrentDestination().getId());

            // The provider returns the view model instance kept for this activity rather than
            // creating one of its own.
            OnboardingViewModel onboarding = new ViewModelProvider(activity).get(OnboardingViewModel.class);
            // The loop stops early once the last page shows. After 30 settles, the assertion below
            // fails if it still has not.
            for (int i = 0; i < 30 && !onboarding.getLastPage(); i++) {
                StartProgram.settle(1);
            }
            assertTrue(onboarding.getLastPage());
            // A progress of 100 on the last page means the scan has finished.
            assertEquals(100, onboarding.getProgress());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
