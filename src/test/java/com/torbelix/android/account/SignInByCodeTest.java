/*
 * Walks sign-in by mailed code in order. An empty e-mail must leave the screen on nav_signin. A
 * real address reaches nav_confirm_account, a wrong code is refused, and then a fresh request with
 * the code recorded by the auth server signs in. Signing out from My account comes last.
 * requestCode opens sign-in through accountButton when needed, confirm types and submits a code,
 * and at reads the current destination. The client manager's current account is checked to be null
 * both after the wrong code and after sign-out.
 */
package com.torbelix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbelix.android.R;
import com.torbelix.android.StartProgram;
import com.torbelix.android.activities.MainActivity;
import com.torbelix.android.bookmarks.Steps;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.fragments.main.HomeFragment;
import com.torbelix.android.host.InstalledAppRunner;

import io.grpc.Server;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J68: home's account button > e-mail > the mailed code signs in (My account shows the e-mail) and sign-out
 * returns to the signed-out header; an empty e-mail field sends nothing and a wrong code is refused.
 */
@RunWith(InstalledAppRunner.class)
public class SignInByCodeTest {
    /**
     * The address used for every request and for reading AuthServer.mailedCode; it is also
     * expected among My account's texts once signed in.
     */
    private static final String EMAIL = "ana@example.org";

    @Test
    public void mailedCodeSignsInAndOut() throws Exception {
        Server vpnCenter = StartProgram.startHost();
        try {
            MainActivity activity = Steps.startAtHome();
            requestCode(activity, "");
            assertEquals(R.id.nav_signin, at(activity));  // nothing to send: the screen stays

            requestCode(activity, EMAIL);
            assertEquals(R.id.nav_confirm_account, at(activity));
            String code = auth.server.AuthServer.mailedCode(EMAIL);
            // Picks a code that surely differs from the mailed one. If the mailed code is 000000
            // the test types 000001; otherwise it types 000000, for example for a mailed code of
            // 123456.
            confirm(activity, code.equals("000000") ? "000001" : "000000");
            assertNull(ClientManagerInjectionUtilsKt.retrieveClientManager(activity).getCurrentAccount());
            assertNotEquals(R.id.nav_my_account, at(activity));

            // requestCode goes through the account button only when the app is not already on
            // nav_signin, so it works from whichever screen the refused code left.
            requestCode(activity, EMAIL);
            confirm(activity, auth.server.AuthServer.mailedCode(EMAIL));
            accountButton(activity);
            assertEquals(R.id.nav_my_account, at(activity));
            assertTrue(Steps.shown().toString(), Steps.shown().contains(EMAIL));

            // The logout text is upper-cased with Locale.ROOT, so the string matched does not
            // depend on the device locale's casing rules.
            assertTrue(Steps.click(activity.getString(R.string.myaccount_settings_logout).toUpperCase(Locale.ROOT)));
            StartProgram.settle(3);
            assertTrue(Steps.shown().toString(), Steps.shown().contains(activity.getString(R.string.auth_btn_reg_login)));
            assertNull(ClientManagerInjectionUtilsKt.retrieveClientManager(activity).getCurrentAccount());
        } finally {
            vpnCenter.shutdownNow();
        }
    }

    /** From home: the account button, then the e-mail and the send button. */
    private static void requestCode(MainActivity activity, String email) throws Exception {
        // The empty-e-mail attempt stays on nav_signin, so the next call types into the same
        // screen instead of opening it again.
        if (at(activity) != R.id.nav_signin) {
            accountButton(activity);
            assertEquals(R.id.nav_signin, at(activity));
        }
        assertTrue(Steps.type(activity.getString(R.string.sign_in_fragment_email), email));
        assertTrue(Steps.click(activity.getString(R.string.auth_btn_get_link)));
        StartProgram.settle(5);
    }

    /** Home's account button; the switch prompt that a return to home may show first is closed. */
    private static void accountButton(MainActivity activity) throws Exception {
        // A return to home can land on nav_switchtoasb first; its close button has to be pressed
        // before the HomeFragment can be reached.
        if (at(activity) == R.id.nav_switchtoasb) {
            assertTrue(activity.findViewById(R.id.btn_close).performClick());
            StartProgram.settle(2);
        }
        // Calls onAccountBtn directly on the HomeFragment found by Steps.find instead of clicking
        // a view.
        Steps.find(activity.getSupportFragmentManager(), HomeFragment.class).onAccountBtn();
        StartProgram.settle(3);
    }

    /**
     * Types the code into the field found by its help text and presses confirm; it asserts nothing
     * about the outcome, which the caller checks.
     */
    private static void confirm(MainActivity activity, String code) throws Exception {
        assertTrue(Steps.type(activity.getString(R.string.auth_input_activationcode_help), code));
        assertTrue(Steps.click(activity.getString(R.string.auth_button_confirm_email)));
        StartProgram.settle(5);
    }

    private static int at(MainActivity activity) {
        return activity.getNavController().getCurrentDestination().getId();
    }
}
