/*
 * Checks that AdBlockManagerImpl picks each profile's own list and that WhitelistVM follows the
 * current zone's profile. Before each test, balanced and strict list files are written, and strict
 * adds an image rule for the tracker host. The WhitelistVM tests stub AdBlockRepository with state
 * flows and set ProcessLifecycleOwner's registry to STARTED before building the model. They idle
 * the main looper after each change so that collection runs, and set the registry back to CREATED
 * at the end.
 */
package com.torbelix.android.adblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A zone's ad-block profile picks the filter list its requests are tested against
 * (AdBlockManagerImpl.forProfile, AdBlockAgentImpl reading ublock-android-PROFILE.bin).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdBlockProfileTest {
    /**
     * AD is blocked by both written lists, while TRACKER is blocked only by the strict list and
     * only as an image.
     */
    private static final String AD = "https://ads.example.net/banner.js";
    private static final String TRACKER = "https://track.example.org/pixel.gif";
    private static final String PAGE = "https://news.example.com/";

    private Application app;

    /**
     * This runs before every test, so each one sees freshly written lists; no essential file is
     * written here.
     */
    @Before
    public void writeLists() throws IOException {
        app = RuntimeEnvironment.getApplication();
        write("balanced", "||ads.example.net^\n");
        write("strict", "||ads.example.net^\n||track.example.org^$image\n");
    }

    private void write(String profile, String filters) throws IOException {
        File file = new File(app.getExternalFilesDir(null), "ublock-android-" + profile + ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(filters.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void eachProfileTestsAgainstItsOwnList() {
        AdBlockManagerImpl manager = new AdBlockManagerImpl(AdBlockProfile.BALANCED, app);

        AdBlockAgent balanced = manager.forProfile(AdBlockProfile.BALANCED);
        assertEquals(AdBlockManager.ACTION_BLOCK, balanced.test(AD, "script", PAGE));
        // TRACKER passes under balanced because that list has only the rule for the ad host.
        assertEquals(AdBlockManager.ACTION_ALLOW, balanced.test(TRACKER, "image", PAGE));

        AdBlockAgent strict = manager.forProfile(AdBlockProfile.STRICT);
        assertEquals(AdBlockManager.ACTION_BLOCK, strict.test(TRACKER, "image", PAGE));
        // forProfile also makes the agent it returns the manager's current one, since getAgent
        // then returns that same instance.
        assertSame(strict, manager.getAgent());

        // off() yields an agent that allows AD even though both lists block it.
        assertEquals(AdBlockManager.ACTION_ALLOW, manager.off().test(AD, "script", PAGE));
    }

    @Test
    public void profileWhoseListCannotBeReadLetsEverythingThrough() throws IOException {
        write("essential", "");  // a downloaded list that is empty; the bundled list is then not read either
        // Even with nothing to block, the agent still reports ESSENTIAL as its profile.
        AdBlockAgent essential = new AdBlockManagerImpl(AdBlockProfile.ESSENTIAL, app).getAgent();
        assertEquals(AdBlockProfile.ESSENTIAL, essential.getProfile());
        assertEquals(AdBlockManager.ACTION_ALLOW, essential.test(AD, "script", PAGE));
    }

    @Test
    public void switchingZonesFollowsOnlyTheNewZonesProfile() {
        // Zone 1's profile is a mutable flow, so a later change to it can be shown to have no
        // effect; any other zone gets a single-value OFF flow.
        MutableStateFlow<AdBlockProfile> first = StateFlowKt.MutableStateFlow(AdBlockProfile.STRICT);
        MutableStateFlow<Long> zone = StateFlowKt.MutableStateFlow(1L);
        AdBlockRepository repo = new AdBlockRepository() {
            public Flow<AdBlockProfile> loadAdBlockProfile(long zoneId) {
                return zoneId == 1 ? first : FlowKt.flowOf(AdBlockProfile.OFF);
            }
            public Flow<Integer> loadLocalWhitelistCount(long zoneId) { return FlowKt.flowOf(0); }
            public Flow<String> loadGlobalWhitelistPattern(String type) { return FlowKt.flowOf((String) null); }
            public boolean isLocalWhitelisted(long zoneId, String host) { return false; }
        };
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        // The zone flow is handed to the model, which resolves its profile through the repository
        // stub.
        WhitelistVM vm = new WhitelistVM(repo, zone);
        shadowOf(Looper.getMainLooper()).idle();
        // Zone 1 is STRICT, so AD is not whitelisted.
        assertFalse(vm.isWhitelisted(AD));

        zone.setValue(2L);  // the second zone has ad-blocking off
        shadowOf(Looper.getMainLooper()).idle();
        // Zone 2's profile is OFF, and the model reports every URL as whitelisted there.
        assertTrue(vm.isWhitelisted(AD));
        first.setValue(AdBlockProfile.BALANCED);  // a change in the zone no longer active
        shadowOf(Looper.getMainLooper()).idle();
        // The answer stays true, so the model no longer listens to zone 1's flow.
        assertTrue(vm.isWhitelisted(AD));
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    @Test
    public void clearedModelStopsCollecting() {
        MutableStateFlow<AdBlockProfile> profile = StateFlowKt.MutableStateFlow(AdBlockProfile.STRICT);
        MutableStateFlow<Long> zone = StateFlowKt.MutableStateFlow(1L);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.STARTED);
        ViewModelStore store = new ViewModelStore();
        store.put("whitelist", new WhitelistVM(repo(profile), zone));
        shadowOf(Looper.getMainLooper()).idle();
        // The subscription count gives the number of active collectors; 1 means the model collects
        // the profile flow once.
        assertEquals(1, (int) profile.getSubscriptionCount().getValue());

        store.clear();  // the activity that held the model is finished
        shadowOf(Looper.getMainLooper()).idle();
        // After clear, both the profile and zone flows drop to zero collectors.
        assertEquals(0, (int) profile.getSubscriptionCount().getValue());
        assertEquals(0, (int) zone.getSubscriptionCount().getValue());
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    @Test
    public void everyProfileChangeIsSignalled() {
        MutableStateFlow<AdBlockProfile> profile = StateFlowKt.MutableStateFlow(AdBlockProfile.BALANCED);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.setCurrentState(Lifecycle.State.STARTED);
        WhitelistVM vm = new WhitelistVM(repo(profile), StateFlowKt.MutableStateFlow(1L));
        List<Boolean> seen = new ArrayList<>();
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        // Records every value emitted by getAdBlockChangeFlow on MainScope. first counts any
        // emissions already made at start, so the later checks are made relative to it.
        FlowKt.launchIn(FlowKt.onEach(vm.getAdBlockChangeFlow(), (changed, c) -> {
            seen.add(changed);
            return Unit.INSTANCE;
        }), scope);
        shadowOf(Looper.getMainLooper()).idle();
        int first = seen.size();

        profile.setValue(AdBlockProfile.STRICT);
        shadowOf(Looper.getMainLooper()).idle();
        profile.setValue(AdBlockProfile.ESSENTIAL);  // the second change is seen too
        shadowOf(Looper.getMainLooper()).idle();
        // Two changes give exactly two more signals; for example, first = 1 means 3 entries.
        assertEquals(first + 2, seen.size());
        process.setCurrentState(Lifecycle.State.CREATED);  // to the background and back: nothing changed
        process.setCurrentState(Lifecycle.State.STARTED);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving through CREATED and back to STARTED adds no entry, so restarting collection does
        // not resend the current profile.
        assertEquals(first + 2, seen.size());
        // The scope is cancelled so that the collector does not outlive the test.
        CoroutineScopeKt.cancel(scope, null);
        process.setCurrentState(Lifecycle.State.CREATED);
    }

    /**
     * Every zone gets the same profile flow, with no allowed hosts and no global pattern, so the
     * model's answers depend only on the profile.
     */
    private static AdBlockRepository repo(Flow<AdBlockProfile> profile) {
        return new AdBlockRepository() {
            public Flow<AdBlockProfile> loadAdBlockProfile(long zoneId) { return profile; }
            public Flow<Integer> loadLocalWhitelistCount(long zoneId) { return FlowKt.flowOf(0); }
            public Flow<String> loadGlobalWhitelistPattern(String type) { return FlowKt.flowOf((String) null); }
            public boolean isLocalWhitelisted(long zoneId, String host) { return false; }
        };
    }
}
