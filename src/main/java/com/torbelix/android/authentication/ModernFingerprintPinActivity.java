/*
 * Adds fingerprint unlock to the PIN screen on API 23 and later by extending ModernPinActivity and
 * acting on the host activity held in thiz. initWindow either hands off to the base screen, asks
 * for the USE_FINGERPRINT permission, or starts a sensor scan next to the keypad; the permission
 * callback restores the saved state and runs initWindow again. The shared mState field drives the
 * flow: STATE_ENTRY_AND_FINGERPRINT while a scan may unlock, then state 17 (PIN only) after too
 * many failures. The class passes itself to FingerprintManager.authenticate as the callback, so
 * the authentication methods below count failures, restart scans and end in the base
 * onEntrySuccess. Dialog clicks are routed by mCurrentModal to store the user's answer in the
 * "to.fingerprint" setting or reset the PIN system.
 */
package com.torbelix.android.authentication;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.PinActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.TentaDialogFragment;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

@TargetApi(Build.VERSION_CODES.M)
public class ModernFingerprintPinActivity extends ModernPinActivity
    {
        // Fields
        // --------------------------------------------------------------------------------------------
        private FingerprintManager mFingerprintManager;
        /**
         * Created once per instance; onEntrySuccess cancels it so a scan still pending is stopped
         * once the PIN is accepted.
         */
        private CancellationSignal mFingerprintCancel = new CancellationSignal();

        /**
         * Request code for the permission prompt; onRequestPermissionsResult ignores results with
         * any other code.
         */
        private static final int REQUEST_FINGERPRINT = 0x0202;
        /**
         * Failures are counted in onAuthenticationFailed, and fingerprint is dropped only when the
         * count goes above this value, so the fourth counted failure switches to PIN only.
         */
        private static final int MAX_FINGERPRINT_TRIES = 3;
        /**
         * Set to true only in initWindow, when the permission is granted, the hardware is present
         * and at least one fingerprint is enrolled.
         */
        private boolean mFingerprintEnabled = false;

        /**
         * State codes added on top of the base numeric states 17, 18, 20, 22 and 24 named in
         * getStateName.
         */
        private static final int STATE_ENTRY_AND_FINGERPRINT = 0x31;
        private static final int STATE_REQUEST_FINGERPRINT = 0x34;
        private static final int STATE_PERMISSION_REQUEST = 0x32;

        /**
         * Modal ids are 0x11, 0x12 and 0x13; the click handlers reset mCurrentModal to 0 after
         * handling any of them.
         */
        private static final int MODAL_ENROLL = 0x11;
        private static final int MODAL_NOT_ENROLLED = MODAL_ENROLL + 1;
        private static final int MODAL_ALREADY_ENROLLED = MODAL_ENROLL + 2;
        /**
         * A value of -1 means no state was saved before a permission request, so the result
         * callback leaves mState unchanged.
         */
        private int mPreRequestState = -1;

        private int mFingerprintFailures = 0;
        /**
         * Time in milliseconds of the last failure that was counted, used to ignore failures
         * arriving within 500 ms of it.
         */
        private long lastFPFailure = 0;

        // Constructor
        // --------------------------------------------------------------------------------------------
        public ModernFingerprintPinActivity(PinActivity thiz) { super(thiz); }

        // Methods
        // --------------------------------------------------------------------------------------------
        @Override
        protected void initWindow()
            {
                // If no Tenta.Key.Pin exists yet, the user hasn't set or last choice was "Later",
                // so pass control to the normal view
                final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(thiz);
                // Without a stored PIN there is nothing to unlock, so the base window is shown and
                // no fingerprint setup happens.
                if (!prefs.contains("Tenta.Key.Pin"))
                    {
                        super.initWindow();
                        return;
                    }
                // Looked up here because both the intro and the entry paths below, as well as
                // later callbacks, write to it.
                pinStrength = (TextView) thiz.findViewById(R.id.pin_strength);
                if (thiz.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) !=
                    PackageManager.PERMISSION_GRANTED)
                    {
                        // Only ask if the user has not already denied; the current state is saved
                        // because the permission result runs initWindow again and restores it.
                        if (!prefs.getBoolean("Tenta.Key.FingerprintDenied", false))
                            {
                                mPreRequestState = mState;
                                mState = STATE_PERMISSION_REQUEST;
                                final String[] perms = new String[1];
                                perms[0] = Manifest.permission.USE_FINGERPRINT;
                                thiz.requestPermissions(perms, REQUEST_FINGERPRINT);
                            }
                    }
                else
                    {
                        // Reached only when the permission is already granted; otherwise
                        // mFingerprintManager stays unset for this pass.
                        mFingerprintManager = (FingerprintManager) thiz.getSystemService(
                                Context.FINGERPRINT_SERVICE);
                        // Both checks must pass, so a device with a sensor but no enrolled
                        // fingerprints keeps fingerprint disabled.
                        if (mFingerprintManager.isHardwareDetected() &&
                            mFingerprintManager.hasEnrolledFingerprints())
                            {
                                mFingerprintEnabled = true;
                            }
                    }

                // Use the fingerprint if it's available, enabled in preferences, and the system is
                // not blocked
                if (mState == 18) // intro
                    {
                        ((TextView) thiz.findViewById(R.id.body_set)).setText(Html.fromHtml(mFingerprintEnabled ?
                                thiz.getString(R.string.pin_set_body_modern_fingerprint) :
                                thiz.getString(R.string.pin_set_body_modern)));
                        // On the intro screen the body text above mentions fingerprint only when
                        // it is usable.
                        thiz.toggleIntroFrame(true);
                        btnSetPin = (Button) setupButton(btnSetPin, R.id.btn_setpin, null);
                        btnLater = setupLaterButton(R.id.btn_later,0);
                    }
                else
                    {
                        // Any state other than intro shows the entry screen, including
                        // STATE_PERMISSION_REQUEST while the permission prompt is open.
                        thiz.toggleIntroFrame(false);
                        // Fingerprint entry needs both a usable sensor and the user's
                        // "to.fingerprint" choice, which falls back to
                        // PrefLiterals.FINGERPRINT_UNLOCK_DEFAULT when unset.
                        if (mFingerprintEnabled &&
                            DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, thiz).getBoolean(
                                    "to.fingerprint",
                                    PrefLiterals.FINGERPRINT_UNLOCK_DEFAULT))
                            {
                                mState = STATE_ENTRY_AND_FINGERPRINT;
                                // When blocked, the state still becomes
                                // STATE_ENTRY_AND_FINGERPRINT but no scan is started, so no
                                // fingerprint can succeed.
                                if (!isBlocked())
                                    {
                                        pinStrength.setText(R.string.strength_or_fingerprint);
                                        pinStrength.setVisibility(View.VISIBLE);
                                        // Passing this as the callback routes results to
                                        // onAuthenticationSucceeded, onAuthenticationFailed and
                                        // onAuthenticationError below.
                                        mFingerprintManager.authenticate(null, mFingerprintCancel, 0, this, null);
                                    }
                            }
                    }
            }

        @Override
        void onEnrollSuccess()
            {
                // The new PIN bytes are handed on before onPinSet, then the enrollment question
                // sets MODAL_ENROLL so the dialog answer reaches the right case in the click
                // handlers.
                AuthenticaionUtils.onEnrollUpgrade(thiz, getPinBytes());
                thiz.onPinSet();
                mState = STATE_REQUEST_FINGERPRINT;
                mCurrentModal = MODAL_ENROLL;
                // Ask whether fingerprint unlock should be enabled
                TentaDialogFragment.newInstance(this, R.drawable.ic_fingerprint_header_cyan,
                        R.string.dlg_title_fingerprint_enroll, R.string.dlg_body_fingerprint_enroll,
                        false, R.string.yes, R.string.dlg_action_no_thanks)
                                  .show(thiz.getSupportFragmentManager(), "FINGERPRINT");
            }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
            {
                // Only results for the fingerprint request are handled here.
                if (requestCode == REQUEST_FINGERPRINT)
                    {
                        // If a prior state was saved, restore it, then rebuild the window
                        if (mPreRequestState > -1)
                            {
                                mState = mPreRequestState;
                            }
                        // A denial is stored so the prompt does not return on each launch; either
                        // outcome restores the saved state and rebuilds the window.
                        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)
                            {
                                PreferenceManager.getDefaultSharedPreferences(thiz).edit().putBoolean(
                                        "Tenta.Key.FingerprintDenied", true).apply();
                            }
                        // Running initWindow again lets a granted permission take effect at once,
                        // because the check now takes the branch that enables fingerprint.
                        initWindow();
                    }
            }

        @Override
        @SuppressLint("CommitPrefEdits")
        public void onPositiveClicked(@Nullable final DialogFragment dialogFragment)
            {
                // Dismiss only while the dialog is still attached to a fragment manager.
                if (dialogFragment != null && dialogFragment.getFragmentManager() != null)
                    {
                        dialogFragment.dismiss();
                    }
                // Cases not handled here fall back to the base class, which keeps the base modal
                // handling for other dialogs.
                switch (mCurrentModal)
                    {
                        case MODAL_NOT_ENROLLED:
                            {
                                resetPinSystem();
                                break;
                            }
                        case MODAL_ENROLL:
                            {
                                // The value is stored as the string "true", and initWindow reads
                                // it back through getBoolean.
                                DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, thiz).setValue(
                                        "to.fingerprint", "true");
                                continueTenta();
                                break;
                            }
                        default:
                            {
                                super.onPositiveClicked(dialogFragment);
                            }
                    }
                // Reset so a later click with no modal set goes to the default case.
                mCurrentModal = 0;
            }

        @Override
        @SuppressLint("CommitPrefEdits")
        public void onNegativeClicked(@Nullable final DialogFragment dialogFragment)
            {
                if (dialogFragment != null && dialogFragment.getFragmentManager() != null)
                    {
                        dialogFragment.dismiss();
                    }
                switch (mCurrentModal)
                    {
                        // Unlike the positive handler, here the negative answer to
                        // MODAL_ALREADY_ENROLLED is the one that resets.
                        case MODAL_ALREADY_ENROLLED:
                            {
                                resetPinSystem();
                                break;
                            }
                        case MODAL_ENROLL:
                            {
                                DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, thiz).setValue(
                                        "to.fingerprint", "false");
                                continueTenta();
                                break;
                            }
                        default:
                            {
                                super.onNegativeClicked(dialogFragment);
                            }
                    }
                mCurrentModal = 0;
            }

        @Override
        protected void resetPinSystem()
            {
                // Removing the denial flag lets the permission prompt be shown again, and clearing
                // "to.fingerprint" makes the default apply after a new PIN is set.
                PreferenceManager.getDefaultSharedPreferences(thiz).edit().remove(
                        "Tenta.Key.FingerprintDenied").apply();
                DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, thiz).setValue("to.fingerprint", null);
                super.resetPinSystem();
            }

        void handleSuccessfulFingerprint()
            {
                // Calls the base onEntrySuccess directly, skipping the cancel in this class's
                // override, since the scan has already ended with a success.
                mFingerprintFailures = 0;
                super.onEntrySuccess();
            }

        @Override
        void onEntrySuccess()
            {
                // A PIN entered on the keypad stops any scan still running so it cannot report
                // later.
                mFingerprintCancel.cancel();
                super.onEntrySuccess();
            }

        /**
         * Handle a click on a keypad button
         * @param view The clicked button
         */
        @Override
        public void onClick(final View view)
            {
                final int ID = view.getId();
                switch (ID)
                    {
                        // After the base handling, the strength/hint line is shown again.
                        case R.id.btnX:
                            {
                                super.onClick(view);
                                pinStrength.setVisibility(View.VISIBLE);
                                break;
                            }
                        case R.id.btnC:
                            {
                                super.onClick(view);
                                // Clearing during PIN-only entry re-offers fingerprint while
                                // failures stay under the limit; for example, with 2 failures the
                                // state goes back to STATE_ENTRY_AND_FINGERPRINT, with 3 or more
                                // the failed message stays. No new scan is started here.
                                if (mState == 17) // entry
                                    {
                                        if (mFingerprintFailures < MAX_FINGERPRINT_TRIES)
                                            {
                                                mState = STATE_ENTRY_AND_FINGERPRINT;
                                                pinStrength.setText(R.string.strength_or_fingerprint);
                                            }
                                        else
                                            {
                                                pinStrength.setText(R.string.strength_fingerprint_failed);
                                            }
                                        pinStrength.setVisibility(View.VISIBLE);
                                    }
                                break;
                            }
                        default:
                            {
                                super.onClick(view);
                            }
                    }
            }

        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString)
            {
                // Cancellation comes from this class's own cancel, so it is ignored instead of
                // being counted.
                switch (errMsgId)
                    {
                        case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                            {
                                return;
                            }
                        case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                            {
                                // On lockout, clearing the timestamp keeps the 500 ms check from
                                // ignoring this call, and raising the count to at least 3 makes
                                // the next increment pass the limit; for example, 1 becomes 3,
                                // then 4, which switches to PIN only.
                                lastFPFailure = 0;
                                mFingerprintFailures = Math.max(mFingerprintFailures, MAX_FINGERPRINT_TRIES);
                            }
                    }
                // Lockout and every other error code except cancellation are handled as an
                // ordinary failure.
                onAuthenticationFailed();
            }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString)
            {
            }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
            {
                // A success is acted on only while fingerprint entry is active; state 24 is the
                // success state named in getStateName.
                if (mState == STATE_ENTRY_AND_FINGERPRINT)
                    {
                        mState = 24; // success
                        handleSuccessfulFingerprint();
                    }
            }

        @Override
        public void onAuthenticationFailed()
            {
                // The base handling always runs, even for failures that the time check below then
                // ignores.
                super.onAuthenticationFailed();
                final long tick = System.currentTimeMillis();
                // Failures less than 500 ms after the last counted one, such as a failure right
                // after an error, are dropped so one bad touch counts once.
                if (tick - lastFPFailure < 500)
                    {
                        return;
                    }
                lastFPFailure = tick;
                pinStrength.setVisibility(View.VISIBLE);
                pinStrength.setText(R.string.strength_fingerprint_error);
                mFingerprintFailures++;
                // With MAX_FINGERPRINT_TRIES at 3, the fourth counted failure gives up on
                // fingerprint and returns to PIN-only entry with the default instruction.
                if (mFingerprintFailures > MAX_FINGERPRINT_TRIES)
                    {
                        mState = 17; // entry
                        pinStrength.setText(R.string.strength_fingerprint_failed);
                        pinInstruction.setText(getDefaultPinMessage());
                    }
                else if (thiz.checkSelfPermission(Manifest.permission.USE_FINGERPRINT) ==
                         PackageManager.PERMISSION_GRANTED && !isBlocked())
                    {
                        // Otherwise a new scan is started, but only while the permission is still
                        // granted and the system is not blocked.
                        mFingerprintManager.authenticate(null, mFingerprintCancel, 0, this, null);
                    }
            }

        /**
         * Maps mState to a readable name, covering the base states by their numbers and this
         * class's added states, and returns an empty string for any other value.
         */
        @NonNull
        private String getStateName()
            {
                String val;
                switch (mState)
                    {
                        case 20:
                            {
                                val = "STATE_ENROLL";
                                break;
                            }
                        case 24:
                            {
                                val = "STATE_SUCCESS";
                                break;
                            }
                        case 18:
                            {
                                val = "STATE_INTRO";
                                break;
                            }
                        case 22:
                            {
                                val = "STATE_CONFIRM";
                                break;
                            }
                        case 17:
                            {
                                val = "STATE_ENTRY";
                                break;
                            }
                        case STATE_ENTRY_AND_FINGERPRINT:
                            {
                                val = "STATE_ENTRY_AND_FINGERPRINT";
                                break;
                            }
                        case STATE_PERMISSION_REQUEST:
                            {
                                val = "STATE_PERMISSION_REQUEST";
                                break;
                            }
                        case STATE_REQUEST_FINGERPRINT:
                            {
                                val = "STATE_REQUEST_FINGERPRINT";
                                break;
                            }
                        default:
                            {
                                val = "";
                            }
                    }
                return val;
            }
    }
