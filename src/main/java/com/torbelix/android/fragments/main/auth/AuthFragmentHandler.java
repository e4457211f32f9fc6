/*
 * Callbacks a parent fragment implements so hosted auth pages can close the flow, navigate, open a
 * mail app, and start login, resend, confirm or email-change requests.
 */
package com.torbelix.android.fragments.main.auth;

import com.torbelix.android.client.AuthOp;

public interface AuthFragmentHandler {

    // Special case
    void finish();

    // Nav
    void goTo(int destinationId);

    void openEmailApp();

    // Client
    void doLogin(String emailAddressRaw);

    void doResend(String emailAddress);

    void doConfirm(String authCode, AuthOp forOperation, String emailAddress);

    void doChangeEmail(String formerEmailAddress, String destinationEmailAddress);
}
