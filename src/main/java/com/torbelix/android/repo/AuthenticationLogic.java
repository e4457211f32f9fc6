package com.torbelix.android.repo;

import android.content.Context;

/**
 * Base class whose hooks delegate the PIN handling to {@link AuthenticationUtils}.
 */
public abstract class AuthenticationLogic {

    protected byte[] getDefaultPin() {
        return AuthenticationUtils.getDefaultPinBytes();
    }

    protected void onEnrollUpgrade(Context c, byte[] pin) {
        AuthenticationUtils.onEnrollUpgrade(c, pin);
    }

    protected boolean verifyChallenge(Context c, byte[] pin) {
        return AuthenticationUtils.calculateAndVerifyNewChallengeEncoded(c, pin);
    }
}
