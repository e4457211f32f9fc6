/*
 * Registers a speech recognizer activity with the package manager, then goes home and points the
 * mode's search engine at Pages by writing its search_url row directly. It taps the microphone,
 * captures the recognizer intent the app started for a result, and answers that intent with two
 * phrases. It then checks that every request Pages received was the search for the first phrase.
 * The database write comes after startToHome because the engine id is read from the HomeFragment
 * shown there.
 */
package com.torbelix.android.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.RecognizerIntent;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.main.MainDaoModule;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import dagger.hilt.android.EntryPointAccessors;

import io.grpc.Server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** J25: with a speech recognizer on the device the home screen's microphone asks it, and the words it hears are searched. */
@RunWith(InstalledAppRunner.class)
public class VoiceSearchTest {

    @Test
    public void spokenWordsAreSearched() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try (Pages pages = new Pages()) {
            Application app = RuntimeEnvironment.getApplication();
            // the device's speech recognizer
            ComponentName recognizer = new ComponentName("org.example.speech", "org.example.speech.Recognizer");
            // The component and its filter make ACTION_RECOGNIZE_SPEECH resolvable; the DEFAULT
            // category is needed for an implicit intent to match an activity.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(recognizer);
            IntentFilter filter = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(recognizer, filter);

            MainActivity activity = Screens.startToHome();
            long engine = HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository(app)
                    .getZoneModel(Screens.shown(activity, HomeFragment.class).zoneId).searchEngineId;
            // The %s in search_url takes the query, so the path Pages records shows the search the
            // app built.
            EntryPointAccessors.fromApplication(app, MainDaoModule.MainDatabaseAccessorEntryPoint.class)
                    .mainDatabaseAccessor().db().getOpenHelper().getWritableDatabase()
                    .execSQL("UPDATE search_engines SET search_url = ? WHERE _id = ?", new Object[] {pages.url("/find?q=%s"), engine});

            // Steps.click finds the microphone by its accessibility label.
            assertTrue(Steps.click(activity.getString(R.string.acc_addressbar_mic)));
            // peekNextStartedActivityForResult leaves the request in the shadow's queue and yields
            // the intent that receiveResult needs below.
            Intent asked = shadowOf(activity).peekNextStartedActivityForResult().intent;
            assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
            // the recognizer heard two phrases, the likelier first
            Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                    new ArrayList<>(Arrays.asList("green apples", "clean apples")));
            // receiveResult returns the phrases to the activity as if the recognizer had finished
            // with RESULT_OK.
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
            StartProgram.settle(5);
            // asked for again for each part of the mode's ad-block setup (its mode, then its profile) that reached
            // the new browser after the load began
            int loads = pages.requests.size();
            // Between one and three loads are allowed, and each must be the same search.
            assertTrue(loads >= 1 && loads <= 3);
            // "green apples" becomes "/find?q=green+apples", with the space as a plus; "clean
            // apples" never shows, so only the first phrase is searched.
            assertEquals(Collections.nCopies(loads, "/find?q=green+apples"), pages.paths());
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
