package com.torbelix.android.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.composables.passwordmanager.PasswordManagerScreenComposablesKt;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.xwalk.refactor.XWalkSettings;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J48: the password manager's "save passwords" switch stores the choice and hands it to the engine's form-data
 * setting, so saving stops and starts together with the switch. (Saved entries come from the engine's save
 * prompt, which its stand-in drives; they are not listed here.)
 */
@RunWith(InstalledAppRunner.class)
public class SavePasswordsSwitchTest {

    @Test
    public void switchStoresTheChoiceAndSetsTheEngine() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            boolean was = XWalkSettings.getSaveFormData();
            activity.getNavController().navigate(R.id.nav_password_manager);
            StartProgram.settle(2);

            assertTrue(Steps.click(activity.getString(R.string.pass_manager_save_action)));
            StartProgram.settle(1);
            assertEquals(!was, XWalkSettings.getSaveFormData());
            assertEquals(!was, HiltRepositoriesInjectionUtilsKt.retrievePrefPropsRepository()
                    .getBool(PrefLiterals.INSTANCE.getPM_SAVE_PASSWORDS(), was));

            assertTrue(Steps.click(activity.getString(R.string.pass_manager_save_action)));
            StartProgram.settle(1);
            assertEquals(was, XWalkSettings.getSaveFormData());

            // the screen's preview draws, with a view model of its own, over the window
            ComposeView preview = new ComposeView(activity);
            preview.setContent(PasswordManagerScreenComposablesKt.getPasswordManagerScreenPreview());
            activity.addContentView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            StartProgram.settle(1);
            assertTrue(preview.getHeight() > 0);
        } finally {
            vpnCenter.shutdownNow();
        }
    }
}
