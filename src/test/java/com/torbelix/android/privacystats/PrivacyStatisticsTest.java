package com.torbelix.android.privacystats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.fragments.main.PrivacyStatisticsFragmentArgs;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.privacystatistics.PrivacyStatisticsModuleKt;
import com.torbelix.android.privacystatistics.PrivacyStatisticsRepository;
import com.torbelix.android.privacystatistics.PrivacyStatisticsViewModel;
import com.torbelix.android.privacystatistics.StatType;
import com.torbelix.android.vpn.Screens;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J42: ads blocked while browsing a mode are stored when a page ends (once: a second page end adds nothing), and
 * the mode's statistics screen lists them for its period (30 days by default), whose choice opens from there.
 */
@RunWith(InstalledAppRunner.class)
public class PrivacyStatisticsTest {

    @Test
    public void blockedAdsReachTheStatisticsScreen() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = StartProgram.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            StartProgram.settle(5);
            assertTrue(StartProgram.click(activity, "splash-continue-image"));
            StartProgram.settle(5);
            long zoneId = Screens.shown(activity.getSupportFragmentManager(), HomeFragment.class).zoneId;
            PrivacyStatisticsViewModel stats = new ViewModelProvider(activity).get(PrivacyStatisticsViewModel.class);
            for (int i = 0; i < 7; i++) {
                stats.registerAdBlockStatistic(zoneId);  // what the browser's onAdCountIncreased does per blocked ad
            }
            stats.persistAdBlockStats(zoneId);  // as at onPageFinished
            stats.persistAdBlockStats(zoneId);  // a second page end without new blocks adds nothing
            PrivacyStatisticsRepository repo = PrivacyStatisticsModuleKt.retrievePrivacyStatisticsRepository(activity);
            assertEquals(7, ((Number) repo.getAdBlockStatistics(zoneId, PrivacyStatisticsRepository.Duration.PAST_DAY)).intValue());
            repo.persistDataSize(3_000_000_000L, zoneId);  // VPN traffic past what an Int holds
            assertEquals(3_000_000_000L, ((Number) repo.getPrivateBrowsingStatistics(zoneId, PrivacyStatisticsRepository.Duration.PAST_DAY)).longValue());

            activity.getNavController().navigate(R.id.nav_privacystatistics, new PrivacyStatisticsFragmentArgs(zoneId).toBundle());
            StartProgram.settle(3);
            List<String> shown = StartProgram.texts(activity.getWindow().getDecorView(), new ArrayList<>());
            assertTrue(shown.toString(), shown.contains(activity.getString(R.string.stats_settings_ads_blocked_descr)));
            assertTrue(shown.contains(activity.getString(R.string.stats_settings_time_30_days)));  // the default period

            assertTrue(Screens.click(activity.getWindow().getDecorView(), activity.getString(R.string.stats_settings_time_period)));
            StartProgram.settle(2);
            assertEquals(R.id.nav_privacy_statistics_time_period, activity.getNavController().getCurrentDestination().getId());

            // Disabling one mode's statistics leaves a mode that has stored none with the default ones.
            repo.disableAllStats(zoneId);
            assertEquals(Arrays.asList(StatType.PRIVATE_DATA, StatType.ADS_BLOCKED), repo.getActiveStatisticsInOrder(zoneId + 1000));
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
