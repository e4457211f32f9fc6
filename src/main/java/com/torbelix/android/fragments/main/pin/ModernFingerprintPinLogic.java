/*
 * Extends the modern pin logic with a fingerprint path: a FingerprintManager callback marks
 * success or counts failures, and once failures pass the limit it drops the user back to plain pin
 * entry. The callback reads and writes mState, pinStrength and pinInstruction inherited from
 * ModernPinLogic, so it shares one state machine and one set of labels with the pin keypad.
 * Failure counting is debounced in time, and a lockout error forces the count past the limit so
 * that a single call ends the fingerprint path.
 */
package com.torbelix.android.fragments.main.pin;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.view.View;

import com.torbelix.android.R;

/**
 * Mimic authentication method: full fingerprint authentication + fallback to modern pin authentication
 */
public final class ModernFingerprintPinLogic extends ModernPinLogic {
    private static final int REQUEST_FINGERPRINT = 0x0202;
    //Modern fingerprint-related states
    private static final int STATE_ENTRY_AND_FINGERPRINT = 0x31;
    private static final int STATE_PERMISSION_REQUEST = 0x32;
    private static final int STATE_REQUEST_FINGERPRINT = 0x34;

    /**
     * Modal ids kept apart from the parent's MODAL_UNKNOWN and MODAL_INFORMATIONAL values.
     */
    private static final int MODAL_ENROLL = 0x11;
    private static final int MODAL_NOT_ENROLLED = 0x12;
    private static final int MODAL_ALREADY_ENROLLED = 0x13;

    /**
     * Failures are compared with a strict greater-than, so the fourth counted failure, not the
     * third, switches to pin entry.
     */
    private static final int MAX_FINGERPRINT_TRIES = 3;

    private FingerprintManager mFingerprintManager;
    private CancellationSignal mFingerprintCancel = new CancellationSignal();
    private boolean mFingerprintEnabled = false;
    private int mPreRequestState = -1;
    private int mFingerprintFailures = 0;
    /**
     * Time in milliseconds of the last counted failure; zero makes the next failure always pass
     * the 500 ms check.
     */
    private long lastFPFailure = 0L;

    private class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            // A canceled request is neither counted nor shown as an error.
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                return;
            } else if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                // Example after a lockout with one earlier failure: the count becomes max(1, 3) =
                // 3, and the reset timestamp lets the next step count it, so it reaches 4 and
                // crosses the limit at once.
                lastFPFailure = 0L;
                mFingerprintFailures = Math.max(mFingerprintFailures, MAX_FINGERPRINT_TRIES);
            }
            onAuthenticationFailed();
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // Success is accepted only while fingerprint entry is active; in any other state the
            // result is ignored.
            if (mState == STATE_ENTRY_AND_FINGERPRINT) {
                mState = STATE_SUCCESS;
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // Ignore failures reported within 500 ms of the previous one
            long now = System.currentTimeMillis();
            // With failures at 1000 ms and 1300 ms, the second returns here and is not counted;
            // one at 1600 ms is counted.
            if ((now - lastFPFailure) < 500) {
                return;
            }
            lastFPFailure = now;

            pinStrength.setVisibility(View.VISIBLE);
            pinStrength.setText(R.string.strength_fingerprint_error);
            mFingerprintFailures += 1;
            // Normal failures 1 to 3 only show the error text; the fourth also moves mState to pin
            // entry and shows the failed message.
            if (mFingerprintFailures > MAX_FINGERPRINT_TRIES) {
                mState = STATE_ENTRY;
                pinStrength.setText(R.string.strength_fingerprint_failed);
                pinInstruction.setText("TODO getDefaultPinMessage()");
            }
        }
    }
    /**
     * One shared callback object, so every fingerprint request reports into the same counters.
     */
    private final FingerprintCallback authCallback = new FingerprintCallback();
}
