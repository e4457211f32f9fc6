/*
 * Turns Web Shield on through the preferences repository and loads an address on a listed phishing
 * domain through the address bar. It then presses the block page's Proceed button. The test passes
 * only if that button exists and pressing it adds the malware confirmation dialog to the browser
 * fragment's child manager. The button is found by a depth-first search of the view tree by label.
 */
package com.torbelix.android.webshield;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.browse.Pages;
import com.torbelix.android.browse.Screens;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.fragments.main.BrowserFragment;
import com.torbelix.android.host.InstalledAppRunner;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;

import io.grpc.Server;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J37: with Web Shield on (the setting its switch stores), a page on a domain of the bundled phishing list (selvovel.pmf) is blocked;
 * going on from the engine's block page asks in the app's malware dialog.
 */
@RunWith(InstalledAppRunner.class)
public class PhishingPageTest {

    @Test
    public void listedSiteIsBlocked() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Screens.startToHome();
            // The pref is written directly rather than through the switch, so this test depends
            // only on the stored setting.
            HiltRepositoriesInjectionUtilsKt.retrievePrefPropsRepository(activity).set(PrefLiterals.INSTANCE.getWS_ON(), true);
            StartProgram.settle(2);

            Pages.submit(activity.findViewById(R.id.addressbar_et_content), "http://login.phishing.test/");
            StartProgram.settle(5);
            BrowserFragment browser = Screens.shown(activity, BrowserFragment.class);
            // button returns null when there is no Proceed button, so a missing block page fails
            // here with a NullPointerException rather than an assertion message.
            assertTrue(button(browser.requireView(), "Proceed").performClick());
            StartProgram.settle(2);
            // The dialog is looked up by tag in the browser fragment's child manager, so it must
            // be shown there and not by the activity.
            assertNotNull(browser.getChildFragmentManager().findFragmentByTag("confirm-proceed-to-malware"));
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    private static Button button(View view, String text) {
        // contentEquals compares characters, so a Spanned label matches as well as a String; the
        // match is exact, so "Proceed anyway" is not found.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        // The loop condition doubles as the ViewGroup check, so for a leaf view the loop never
        // runs and null is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
