/*
 * Resets the browser to its first-run state. On first creation it unregisters receivers, closes
 * MetaFs and stops its service, and stops location updates. A modal background task then deletes
 * both storage roots, resets history, cookies, caches, media, settings, properties and the SQLite
 * helper, and clears shared preferences while keeping KEY_DEFAULTPIN. When the task completes it
 * shows a toast, finishes every activity in the task's affinity and starts IntroActivity.
 */
package com.torbelix.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.metafs.MetaFsHelpers;
import com.torbelix.android.data.props.PropsHelper;
import com.torbelix.android.media.MediaVault;
import com.torbelix.android.services.metafs.MetaFsService;
import com.torbelix.android.services.vpncenter.LocationUpdater;
import com.torbelix.android.services.vpncenter.LocationWrapper;
import com.torbelix.android.tour.OnrampTourPage;
import com.torbelix.android.util.ModalAsyncTask;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import java.io.File;

/** Resets the browser to its initial state. */
public class ResetActivity extends TentaActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset;
    }

    @Override
    public void init(Bundle savedState) {
        // Verify if this is a new session or an existed (orientation change, etc.)
        if(savedState != null) {
            // A non-null state means a recreation such as a rotation, where the reset is already
            // running, so starting it again is skipped.
            return;
        }
        reset();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean mustValidate() {
        return false;
    }

    // Private Helpers

    private void reset() {
        // Failures while unregistering are swallowed so the rest of the reset still runs.
        try {
            ((TentaApplication) getApplication()).unregisterReceivers();
        } catch (Exception e) {
            // Ignored, reset goes on
        }
        // Stop Metafs
        MetaFsHelpers.closeAll();
        // MetaFs helpers are closed before the service is stopped, so nothing holds open files
        // while the background task deletes storage.
        stopService(new Intent(this, MetaFsService.class));
        // Stop location updates
        LocationUpdater.destroyInstance();
        // Execute Async Task to clean up all databases
        new ResetTask(this).execute();
    }

    /**
     * Cleans up the application root directory.
     * @param context
     */
    private static void cleanup(@NonNull Context context, int log) {
        File dir = TentaUtils.getTentaStorage(log, context, null);
        if(dir != null) {
            // A null directory means there is nothing to delete.
            TentaUtils.deleteRecursively(dir);
        }
    }

    private static class ResetTask extends ModalAsyncTask<Void, Void, Void> {

        private ResetTask(@NonNull Activity activity) {
            super(activity, activity.getString(R.string.progress_reset), 0, DIALOG_TRANSPARENT);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The application context is used for the cleanup calls instead of the activity.
            Context context = getActivity().getApplicationContext();
            // Cleanup DBs and TentaRoot
            cleanup(context, 0);
            // Storage is looked up once with log 0 and once with log 1, and each directory found
            // is removed recursively.
            cleanup(context, 1);
            // Cleanup User Data
            MetaFsHelpers.HISTORY_HELPER.reset();
            MetaFsHelpers.COOKIE_HELPER.reset();
            MetaFsHelpers.CACHE.grind();
            MetaFsHelpers.GRINDER.grind();
            MediaVault.cleanup(context);

            // Reset the current location
            LocationWrapper.getInstance().resetFastestLocationId();

            // Isolate PIN code and Properties
            SharedPreferences sPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // KEY_DEFAULTPIN is read before the preferences are cleared and written back
            // afterward, so it is the only earlier value that survives; FirstAccess is then set to
            // true.
            boolean fumigate = sPrefs.getBoolean(PinActivity.KEY_DEFAULTPIN, false);
            DataManager settings = DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, context);
                    settings.wipe();
            PropsHelper.reset(context);
            // Reset SqLiteHelper
            SqLiteHelper.reset(context);
            // Clean Shared Preferences
            sPrefs.edit().clear()
                    .putBoolean(PinActivity.KEY_DEFAULTPIN, fumigate)
                    .putBoolean("Tenta.Key.Main.FirstAccess", true)
                    .commit();

            // The GET_STARTED tour page is marked accepted after the wipe.
            OnrampTourPage.PAGE.GET_STARTED.setAccepted(context, true);
            // Clear Bitmap caches
            Fresco.getImagePipeline().clearCaches();
            return null;
        }

        @Override
        protected void onPostExecute(Void nothing) {
            super.onPostExecute(nothing);
            final Activity activity = getActivity();
            Toast.makeText(activity, R.string.toast_browser_reset, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity.getApplicationContext(), IntroActivity.class);
            // finishAffinity closes the old activity stack before IntroActivity starts, so no
            // screen from before the reset remains reachable.
            activity.finishAffinity();
            activity.startActivity(intent);
        }
    }
}
