package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.components.addressbar.AddressBarEditor;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.MainDaoModule;
import com.torbelix.android.repo.main.ZoneRepository;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import dagger.hilt.android.EntryPointAccessors;
import io.grpc.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * J10: an address typed on a new tab's home (host:port, no scheme) opens a tab that loads it; in the tab a
 * full URL loads, and search words go to the mode's search engine.
 */
@RunWith(InstalledAppRunner.class)
public class TypeAddressTest {

    @Test
    public void typedAddressesLoadAndWordsGoToTheEngine() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            Application app = RuntimeEnvironment.getApplication();
            MainActivity activity = Screens.startToHome();
            ZoneRepository zones = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app);
            // the mode's engine answers on this machine
            long engine = zones.getZoneModel(Screens.shown(activity, HomeFragment.class).zoneId).searchEngineId;
            EntryPointAccessors.fromApplication(app, MainDaoModule.MainDatabaseAccessorEntryPoint.class)
                    .mainDatabaseAccessor().db().getOpenHelper().getWritableDatabase()
                    .execSQL("UPDATE search_engines SET search_url = ? WHERE _id = ?", new Object[] {pages.url("/find?q=%s"), engine});

            Pages.submit(activity.findViewById(R.id.addressbar_et_content), "127.0.0.1:" + pages.port() + "/one");
            StartProgram.settle(5);
            // asked for again for each part of the mode's ad-block setup (its mode, then its profile) that reached
            // the new browser after the load began
            int opened = pages.requests.size();
            assertTrue(opened >= 1 && opened <= 3);
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            assertEquals(pages.url("/one"), zones.getTabModel(browser.tabId).getUrl());

            // not editing, the bar shows no clear icon: a tap at its end edge is a tap on the address
            AddressBarEditor editor = activity.findViewById(R.id.editor);
            String shown = editor.getText().toString();
            assertFalse(shown.isEmpty());
            assertTrue(editor.getWidth() > 0);
            float x = editor.getWidth() - editor.getPaddingEnd() - 2, y = editor.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            StartProgram.settle(1);
            assertFalse("the address was wiped, it showed " + shown, editor.getText().toString().isEmpty());

            Pages.submit(activity.findViewById(R.id.editor), pages.url("/two"));
            StartProgram.settle(3);
            Pages.submit(activity.findViewById(R.id.editor), "green apples");
            StartProgram.settle(3);
            List<String> expected = new ArrayList<>(Collections.nCopies(opened, "/one"));
            expected.addAll(Arrays.asList("/two", "/find?q=green+apples"));
            assertEquals(expected, pages.paths());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
