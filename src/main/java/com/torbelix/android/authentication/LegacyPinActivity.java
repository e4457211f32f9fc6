/*
 * Drives a PIN keypad screen for a host PinActivity, which it holds and uses for views,
 * preferences, intent extras and finishing. init reads intent extras and stored preferences to
 * pick a starting state, wires the digit and action buttons, and may auto-submit a stored default
 * PIN. onClick routes each key press: digits build up in currentPin and light pip radio buttons,
 * while checkPin moves a small bit-coded state machine from enrollment through confirmation to
 * success, or verifies an entered PIN against stored data. Outside ensure mode, five failed checks
 * in one instance store a timestamp that blocks checking for ten minutes. Both success paths end
 * in continueTenta, which sets a result or opens HomeActivity and then finishes the host.
 */
package com.torbelix.android.authentication;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.Entity;
import com.facebook.crypto.util.SystemNativeCryptoLibrary;
import com.torbelix.android.HomeActivity;
import com.torbelix.android.PinActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.TentaDialogFragment;
import com.torbelix.android.components.TentaDialogListener;
import com.torbelix.android.util.ImageSpanner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keypad logic that the host activity delegates to; the host is passed in as the click listener
 * for every keypad button, so its clicks reach onClick here.
 */
public class LegacyPinActivity implements IAuthenticationActivity, TentaDialogListener {
    /**
     * Digits from the first enrollment pass, kept while the user re-enters them for confirmation;
     * emptied whenever enrollment restarts.
     */
    private final ArrayList<Byte> initialPin = new ArrayList<Byte>();
    /**
     * Digits typed so far in the current attempt, one byte per key from 0 to 9.
     */
    private final ArrayList<Byte> currentPin = new ArrayList<Byte>();
    private final ArrayList<RadioButton> pins = new ArrayList<RadioButton>(6);
    private int mPipCounter = 0;
    private Vibrator mVibrator;
    private boolean mShouldVibrate;

    // Button references
    private Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    private ImageButton btnX, btnC;
    private Button btnSetPin, btnLater;

    // TextView references
    private TextView pinInstruction;
    /**
     * Shared status line below the instruction, reused for strength ratings, reset, upgrade and
     * blocked warnings; assigned in initWindow, so it is null until that runs.
     */
    private TextView pinStrength;

    // States
    private static final int STATE_STARTUP = 0b10000;
    /**
     * Every state has bit 4 set, and the low bit marks entry (verify) mode, tested as (mState &
     * ENTRY_MODE_MASK) == 1. For example ENTRY 0b10001 and INCORRECT 0b10011 have it, while
     * STARTUP, INTRO, ENROLL, CONFIRM and SUCCESS do not.
     */
    private static final int ENTRY_MODE_MASK = 0b0001;
    /**
     * STATE_UPGRADE and STATE_ENTRY share the value 0b10001, so any switch or comparison on mState
     * treats them as one state.
     */
    private static final int STATE_UPGRADE = 0b10001;
    private static final int STATE_ENTRY = 0b10001;
    private static final int STATE_INTRO = 0b10010;
    private static final int STATE_INCORRECT = 0b10011;
    private static final int STATE_ENROLL = 0b10100;
    private static final int STATE_CONFIRM = 0b10110;
    private static final int STATE_SUCCESS = 0b11000;
    private int mFailureCounter = 0;
    private int mState = STATE_STARTUP;

    // Modals
    private static final int MODAL_UNKNOWN = 0;
    private static final int MODAL_INFORMATIONAL = 1;
    private int mCurrentModal = MODAL_UNKNOWN;

    /**
     * Host activity; every view lookup, preference read, string and result call goes through it.
     */
    @NonNull
    private final PinActivity thiz;
    /**
     * Mirrors the most recent isBlocked result, so clearPin leaves the blocked warning visible and
     * isBlocked can tell when the block has just run out.
     */
    private boolean blocked = false;
    /**
     * True when the host was started to confirm a reset, PIN change or account change; such runs
     * cannot retry after a wrong PIN and report a result instead of opening the home screen.
     */
    private boolean ensureAction;
    private boolean isUpgrading = false;

    private static final int MINIMUM_PIN_LENGTH = 4;
    private static final int VIBRATE_TIME_MS = 30;

    public LegacyPinActivity(PinActivity target) {
        // Save our thiz!
        thiz = target;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pin;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Order matters here: pinInstruction is set before initWindow, initWindow assigns pinStrength
     * before the ensure and upgrade blocks use it, and btnC is set up before the default-PIN
     * check, because checkPin calls clearPin, which touches btnC.
     */
    @Override
    public void init() {
        // Mark ourselves as a cancel if the user exits using the back button!
        thiz.setResult(Activity.RESULT_CANCELED);

        // Detect an ensureAction flag, set by other activities
        ensureAction = thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureReset", false) || thiz.getIntent().getBooleanExtra("Tenta.Key.EnsurePinChange", false) || thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureAccountChange", false);

        isUpgrading = thiz.getIntent().getBooleanExtra("upgrade", false);
        // Detect whether the user has already set a PIN
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(thiz);

        // A stored PIN is detected only by the presence of the key, not by its value.
        boolean pinNotSet = !prefs.contains("Tenta.Key.Pin");
        boolean pinIsDefault = !pinNotSet && prefs.getBoolean("Tenta.Key.Pin.Default", false);

        // Set a starting state based on the current setup of the user's PIN
        mState = (pinNotSet ? STATE_INTRO : ENTRY_MODE_MASK | STATE_STARTUP);
        // With a stored PIN the start state is ENTRY_MODE_MASK | STATE_STARTUP = 0b00001 | 0b10000
        // = 0b10001, and OR-ing in STATE_UPGRADE (0b10001) leaves it unchanged.
        if (thiz.getIntent() != null && thiz.getIntent().getBooleanExtra("upgrade", false)) {
            mState |= STATE_UPGRADE;
        }

        // Get an instance to the default vibrator
        mVibrator = (Vibrator) thiz.getSystemService(Context.VIBRATOR_SERVICE);

        // If our instance has a vibrator, then we use it when the user presses a button!
        if (mVibrator != null && mVibrator.hasVibrator()) {
            // Stays false when the device has no vibrator, so the later vibrate calls are skipped
            // and never reach a null mVibrator.
            mShouldVibrate = true;
        }

        // Set pin instruction message
        pinInstruction = (TextView) thiz.findViewById(R.id.pin_instruction);
        pinInstruction.setText(getDefaultPinMessage());

        // Initialize the window
        initWindow();

        // Setup all of the buttons
        btn1 = (Button) setupButton(btn1, R.id.btn1, "1");
        // Each digit button gets its digit as both tag and label; onClick later parses the tag
        // back into the byte added to currentPin.
        btn2 = (Button) setupButton(btn2, R.id.btn2, "2");
        btn3 = (Button) setupButton(btn3, R.id.btn3, "3");
        btn4 = (Button) setupButton(btn4, R.id.btn4, "4");
        btn5 = (Button) setupButton(btn5, R.id.btn5, "5");
        btn6 = (Button) setupButton(btn6, R.id.btn6, "6");
        btn7 = (Button) setupButton(btn7, R.id.btn7, "7");
        btn8 = (Button) setupButton(btn8, R.id.btn8, "8");
        btn9 = (Button) setupButton(btn9, R.id.btn9, "9");
        btn0 = (Button) setupButton(btn0, R.id.btn0, "0");

        // This uses ImageButtons, so don't send a text parameter!
        btnX = (ImageButton) setupButton(btnX, R.id.btnX, null);
        btnC = (ImageButton) setupButton(btnC, R.id.btnC, null);

        // Disabled until we have at least the minimum number of pips
        btnC.setEnabled(false);

        // Ensure the row of stars is set correctly if we have an EnsureAction
        if (ensureAction) {
            // Only the first matching ensure flag sets the status line; the same precedence is
            // used in getDefaultPinMessage and checkPin.
            if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureReset", false)) {
                pinStrength.setText(Html.fromHtml(thiz.getString(R.string.strength_reset)));
                pinStrength.setVisibility(View.VISIBLE);
            } else if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsurePinChange", false)) {
                pinStrength.setVisibility(View.INVISIBLE);
            } else if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureAccountChange", false)) {
                pinStrength.setVisibility(View.INVISIBLE);
            }
        }

        // Upgrades always have a warning message!
        if (isUpgrading) {
            // Runs after the ensure block, so for an upgrade this warning replaces any reset text
            // set there.
            pinStrength.setText(Html.fromHtml(thiz.getString(R.string.strength_upgrade)));
            pinStrength.setVisibility(View.VISIBLE);
        }

        // If the user is using the default PIN, automatically provide them a pin
        if (pinIsDefault) {
            // A stored default PIN is typed in for the user and checked at once; if it verifies,
            // the screen finishes without any key press.
            byte[] defaultPin = AuthenticaionUtils.getDefaultPinBytes();

            currentPin.clear();
            for (byte pin : defaultPin) {
                currentPin.add(pin);
            }

            // The temporary array is zeroed once its digits have been copied into currentPin.
            Arrays.fill(defaultPin, (byte) 0);
            checkPin();
        }
    }

    /**
     * Lays out the screen for the current state: the intro frame with set-PIN and later buttons
     * only in STATE_INTRO, otherwise the keypad, with the strength line shown only while
     * enrolling.
     */
    private void initWindow() {
        // Setup our body_set message
        TextView bodyText = (TextView) thiz.findViewById(R.id.body_set);
        pinStrength = (TextView) thiz.findViewById(R.id.pin_strength);

        if (mState == STATE_INTRO) {
            bodyText.setText(Html.fromHtml(thiz.getString(R.string.pin_set_body_legacy)));

            btnSetPin = (Button) setupButton(btnSetPin, R.id.btn_setpin, null);
            // With ensureAction the button reads as cancel, otherwise as a postpone option;
            // setupLaterButton decides whether it can actually be pressed.
            btnLater = setupLaterButton(R.id.btn_later, ensureAction ? R.string.cancel : R.string.do_this_later);

            thiz.toggleIntroFrame(true);
        } else {
            thiz.toggleIntroFrame(false);

            if (mState == STATE_ENROLL) {
                pinStrength.setVisibility(View.VISIBLE);
                pinStrength.setText(R.string.strength_initial_clean);
            } else {
                pinStrength.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Adds one pip radio button at the next index in both the pin_mask layout and the pins list,
     * so mPipCounter always equals pins.size(). Pips are never removed, only hidden by clearPin
     * and reused on the next attempt.
     */
    private void addPinPip() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);

        RadioButton newPin = (RadioButton) LayoutInflater.from(thiz).inflate(R.layout.widget_radio, null);
        LinearLayout parent = (LinearLayout) thiz.findViewById(R.id.pin_mask);

        newPin.setTag(mPipCounter);
        newPin.setClickable(false);
        newPin.setLayoutParams(lp);

        parent.addView(newPin, mPipCounter);
        pins.add(mPipCounter, newPin);

        mPipCounter++;
    }

    /**
     * mState is captured before any handling so the confirm-failure branch can compare the state
     * before and after checkPin.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        int currentState = mState;

        switch (id) {
            // Moves from the intro to enrollment; the dialog's positive callback then calls
            // initWindow again to swap in the keypad.
            case R.id.btn_setpin: {
                // Show a dialog!
                TentaDialogFragment dialog = TentaDialogFragment.newInstance(this, 0, R.string.dlg_title_setpin, R.string.dlg_body_setpin, false, R.string.got_it, 0);
                dialog.show(thiz.getSupportFragmentManager(), "PIN");

                // Change the state once it's been shown to the user
                mState = STATE_ENROLL;

                // Update the instruction
                pinInstruction.setText(getDefaultPinMessage());
                break;
            }
            // Without ensureAction the host records the postponement and continueTenta is called
            // with success true; with ensureAction it is called with false, giving
            // RESULT_CANCELED.
            case R.id.btn_later: {
                if (!ensureAction) {
                    thiz.doThisLater();
                }

                continueTenta(!ensureAction);
                break;
            }
            // Submit key. It is enabled only with at least MINIMUM_PIN_LENGTH digits, so checkPin
            // here never sees a shorter PIN from this button.
            case R.id.btnC: {
                if (mShouldVibrate) {
                    mVibrator.vibrate(VIBRATE_TIME_MS);
                }

                checkPin();

                // If we're proxying the user back around to the beginning
                if (currentState == STATE_CONFIRM && mState != STATE_SUCCESS) {
                    // Still not in SUCCESS after checking a confirmation means the two entries
                    // differed, so enrollment restarts from an empty first entry with the mismatch
                    // message.
                    mState = STATE_ENROLL;

                    initialPin.clear();
                    clearPin();

                    pinInstruction.setText(R.string.set_pin_msg_mismatch);
                    pinStrength.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case R.id.btnX: {
                if (mShouldVibrate) {
                    mVibrator.vibrate(VIBRATE_TIME_MS);
                }

                // Clearing a PIN of four or more digits in entry mode first submits it, so a wrong
                // PIN cannot be erased without counting as a failure; shorter input is just
                // cleared.
                if ((mState & ENTRY_MODE_MASK) == 0b0001 && currentPin.size() >= MINIMUM_PIN_LENGTH) {
                    checkPin();
                }

                clearPin();
                break;
            }
            default: {
                // RadioButton is a Button subclass, so it is excluded here to keep pip views from
                // being read as digits; the ImageButtons and the intro buttons have their own
                // cases.
                if ((v instanceof Button) && !(v instanceof RadioButton)) {
                    if (mShouldVibrate) {
                        mVibrator.vibrate(VIBRATE_TIME_MS);
                    }

                    // Example: pressing the button tagged "7" appends byte 7.
                    currentPin.add(Byte.parseByte(v.getTag().toString()));

                    // Check for auto-validation when going for confirm
                    if (mState == STATE_CONFIRM && currentPin.size() >= MINIMUM_PIN_LENGTH && currentPin.size() == initialPin.size()) {
                        // Confirmation is checked automatically once the lengths match; on a
                        // mismatch checkPin leaves the state unchanged, so the user must press
                        // submit to restart.
                        checkPin();
                    }

                    // Pips are added only when the PIN grows past the existing count, since one
                    // key press adds one digit.
                    if (currentPin.size() > pins.size()) {
                        addPinPip();
                    }

                    for (int i = 0; i < currentPin.size(); i++) {
                        pins.get(i).setChecked(true);
                        pins.get(i).setVisibility(View.VISIBLE);
                    }

                    // In entry mode every key press tries the PIN so far, so the right PIN is
                    // accepted as soon as its last digit is typed; a partial or wrong PIN returns
                    // false here and is not counted as a failure.
                    if ((mState & ENTRY_MODE_MASK) == 0b0001) {
                        if (validatePin()) {
                            // We need to let the user enter any pin, but bail if they successfully entered a pin!
                            checkPin();
                        }
                    }

                    // Set again inside the enrollment branch below, which can override this for
                    // short PINs.
                    btnC.setEnabled(currentPin.size() >= MINIMUM_PIN_LENGTH);

                    if (mState == STATE_ENROLL) {
                        // Shows the strength line and refreshes the instruction on the first digit
                        // of the first entry, if the line is hidden.
                        if (!currentPin.isEmpty() && initialPin.isEmpty() && (pinStrength.getVisibility() != View.VISIBLE)) {
                            pinStrength.setVisibility(View.VISIBLE);
                            pinInstruction.setText(getDefaultPinMessage());
                        }

                        // Strength tiers by length: under 4 too short (or the clean text when
                        // empty), 4 to 6 weak, 7 to 8 moderate, 9 or more strong. Example: 5
                        // digits give the weak rating with submit enabled.
                        if (currentPin.size() < MINIMUM_PIN_LENGTH) {
                            if (currentPin.isEmpty()) {
                                pinStrength.setText(R.string.strength_initial_clean);
                            } else {
                                pinStrength.setText(thiz.getString(R.string.strength_too_short, thiz.getString(R.string.strength_too_short_icon)));
                            }

                            btnC.setEnabled(false);
                        } else if (currentPin.size() < 7) {
                            new ImageSpanner(thiz.getApplicationContext()).apply(pinInstruction, thiz.getString(R.string.set_pin_msg_enroll_confirm));
                            btnC.setEnabled(true);
                            pinStrength.setText(thiz.getString(R.string.strength_weak, thiz.getString(R.string.strength_weak_icon)));
                        } else if (currentPin.size() < 9) {
                            new ImageSpanner(thiz.getApplicationContext()).apply(pinInstruction, thiz.getString(R.string.set_pin_msg_enroll_confirm));
                            pinStrength.setText(thiz.getString(R.string.strength_moderate, thiz.getString(R.string.strength_moderate_icon)));

                            // A 7-digit PIN is compared element by element with jennyPin, and a
                            // full match replaces the moderate rating with the strength_jenny
                            // text.
                            if (currentPin.size() == 7) {
                                byte[] jennyPin = new byte[]{8, 6, 7, 5, 3, 0, 9};
                                boolean isJenny = true;

                                for (int i = 0; i < 7; i++) {
                                    isJenny &= (jennyPin[i] == currentPin.get(i));
                                }

                                // Notify if user entered Jenny number.
                                if (isJenny) {
                                    pinStrength.setText(R.string.strength_jenny);
                                }
                            }
                        } else {
                            new ImageSpanner(thiz.getApplicationContext()).apply(pinInstruction, thiz.getString(R.string.set_pin_msg_enroll_confirm));
                            pinStrength.setText(thiz.getString(R.string.strength_strong, thiz.getString(R.string.strength_strong_icon)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the current attempt and hides every pip. During enrollment the strength line shows
     * only before a first entry exists; outside enrollment it is hidden unless a block is active,
     * so the blocked warning stays visible.
     */
    private void clearPin() {
        currentPin.clear();

        for (RadioButton b : pins) {
            b.setChecked(false);
            b.setVisibility(View.GONE);
        }

        btnC.setEnabled(false);

        if (mState == STATE_ENROLL) {
            // need to check if we need to refresh the initial status
            pinStrength.setVisibility(initialPin.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            pinStrength.setText(R.string.strength_initial_clean);

            pinInstruction.setText(getDefaultPinMessage());
        } else if (!blocked) {
            pinStrength.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Ensure flags take precedence over the state. Because STATE_UPGRADE equals STATE_ENTRY, the
     * normal entry state gets the upgrade message, and states without a case, such as STARTUP or
     * INTRO, get the default one.
     */
    @StringRes
    private int getDefaultPinMessage() {
        if (ensureAction) {
            if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureReset", false)) {
                return R.string.set_pin_msg_reset;
            } else if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsurePinChange", false)) {
                return R.string.set_pin_msg_change;
            } else if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureAccountChange", false)) {
                return R.string.set_pin_msg_accountchange;
            }
        }

        switch (mState) {
            case STATE_ENROLL:
                return R.string.set_pin_msg_enroll;
            case STATE_UPGRADE:
                return R.string.set_pin_msg_upgrade;
            case STATE_CONFIRM:
                return R.string.set_pin_msg_confirm;
            case STATE_SUCCESS:
                return R.string.set_pin_msg_success;
            case STATE_INCORRECT:
                return R.string.set_pin_msg_mismatch;
            default:
                return R.string.set_pin_msg_default;
        }
    }

    /**
     * A stored PIN version of 0 is checked by decrypting the stored value; any other version is
     * checked through AuthenticaionUtils.
     */
    private boolean validatePin() {
        // Version 0 is the legacy encrypted PIN
        if (AuthenticaionUtils.getPinVersion(thiz) != 0) {
            return validatePinPhaseOne();
        } else {
            return validatePinOldSchool();
        }
    }

    /**
     * Returns true only when the stored value exists, decrypts, and matches currentPin in every
     * byte and in length.
     */
    private boolean validatePinOldSchool() {
        String hashText = PreferenceManager.getDefaultSharedPreferences(thiz).getString("Tenta.Key.Pin", null);

        // Starting from false when nothing is stored keeps the result false, since only &=
        // follows.
        boolean pinCorrect = (hashText != null);

        Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(thiz), new SystemNativeCryptoLibrary());
        byte[] decrypted;

        try {
            Entity entity = new Entity(getEncryptionKey());
            decrypted = crypto.decrypt(Base64.decode(hashText, Base64.NO_WRAP), entity);

            // Bytes are compared only up to the shorter length, and the length check below rejects
            // a prefix. Example: stored 1234 against typed 123 matches all three bytes but fails
            // on length.
            for (int i = 0; i < Math.min(decrypted.length, currentPin.size()); i++) {
                pinCorrect &= (decrypted[i] == currentPin.get(i));
            }

            // A decrypt or decode failure is caught below and reported as a wrong PIN rather than
            // an error.
            pinCorrect &= (decrypted.length == currentPin.size());
        } catch (Exception e) {
            pinCorrect = false;
        }

        return pinCorrect;
    }

    /**
     * Passes the entered digits to AuthenticaionUtils.calculatePBKDF and returns the verdict of
     * calculateAndVerifyNewChallengeEncoded for that result.
     */
    private boolean validatePinPhaseOne() {
        byte[] pin = getPinBytes();

        return AuthenticaionUtils.calculateAndVerifyNewChallengeEncoded(thiz, AuthenticaionUtils.calculatePBKDF(thiz, pin));
    }

    /**
     * Discards the stored PIN and returns the screen to enrollment, rebuilding the window for that
     * state before setting the instruction.
     */
    protected void resetPinSystem() {
        PreferenceManager.getDefaultSharedPreferences(thiz).edit().remove("Tenta.Key.Pin").apply();
        mState = STATE_ENROLL;
        initWindow();
        pinInstruction.setText(getDefaultPinMessage());
    }

    /**
     * Does nothing while blocked. Otherwise ENROLL saves the first entry and moves to CONFIRM;
     * CONFIRM finishes only when both entries are equal; entry mode verifies against storage; any
     * other state restarts enrollment.
     */
    private void checkPin() {
        if (isBlocked()) {
            return;
        }

        // Check for our current state
        if (mState == STATE_ENROLL) {
            // initialPin is copied here before clearPin empties currentPin for the second pass.
            initialPin.addAll(currentPin);
            mState = STATE_CONFIRM;
            clearPin();
            pinInstruction.setText(getDefaultPinMessage());
        } else if (mState == STATE_CONFIRM) {
            // A mismatch leaves the state at CONFIRM; the submit handler in onClick resets
            // enrollment in that case.
            if (initialPin.equals(currentPin)) {
                mState = STATE_SUCCESS;
                pinInstruction.setText(getDefaultPinMessage());
                pinStrength.setText("");
                onEnrollSuccess();
            }
        } else if ((mState & ENTRY_MODE_MASK) == 0b0001) {
            // Entry-mode states never equal ENROLL or CONFIRM, since those lack the low bit, so
            // branch order does not hide them.
            if (validatePin()) {
                // verified
                mState = STATE_SUCCESS;
                pinInstruction.setText(getDefaultPinMessage());
                pinStrength.setText("");
                onEntrySuccess();
            } else {
                // INCORRECT is set for the message only; onIncorrect then either finishes the host
                // or puts the state back to entry mode.
                mState = STATE_INCORRECT;
                initialPin.clear();
                clearPin();
                pinInstruction.setText(getDefaultPinMessage());
                onIncorrect();
            }
        } else {
            mState = STATE_ENROLL;
            initialPin.clear();
            clearPin();
            pinInstruction.setText(getDefaultPinMessage());
        }

        // Restores the ensure-mode status line, which clearPin may have hidden during the branches
        // above.
        if (ensureAction) {
            if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureReset", false)) {
                pinStrength.setText(Html.fromHtml(thiz.getString(R.string.strength_reset)));
                pinStrength.setVisibility(View.VISIBLE);
            } else if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsurePinChange", false)) {
                pinStrength.setVisibility(View.INVISIBLE);
            } else if (thiz.getIntent().getBooleanExtra("Tenta.Key.EnsureAccountChange", false)) {
                pinStrength.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Stores the confirmed PIN through AuthenticaionUtils, tells the host a PIN was set, and
     * continues with success; currentPin still holds the confirmed digits at this point.
     */
    @SuppressLint("CommitPrefEdits")
    private void onEnrollSuccess() { // called only with a new Pin set successfully
        AuthenticaionUtils.onEnrollUpgrade(thiz, getPinBytes());
        thiz.onPinSet();
        continueTenta();
    }

    /**
     * The block lasts 600000 ms, ten minutes, from the stored timestamp. With no timestamp stored,
     * the elapsed time is the whole current epoch time, so no block applies.
     */
    private boolean isBlocked() {
        long ellapsedTime = getEllapsedBlockTime();

        // Blocked for 10 minutes after too many failures
        if (ellapsedTime < 600000L) {
            blocked = true;

            // Rounds up to whole minutes. Example: 150000 ms elapsed leaves 450000 ms, 450000 /
            // 60000 = 7, plus 1 gives 8 minutes; 599999 ms elapsed gives 0 + 1 = 1, so no plural
            // "S".
            long blockedMinutesRemaining = (600000L - ellapsedTime) / 60000L + 1;

            if (pinInstruction != null) {
                pinInstruction.setText(thiz.getString(R.string.set_pin_msg_blocked, blockedMinutesRemaining, blockedMinutesRemaining > 1 ? "S" : ""));
            }

            if (pinStrength != null) {
                pinStrength.setText(thiz.getString(R.string.strength_blocked, 5));
                pinStrength.setVisibility(View.VISIBLE);
            }

            return true;
        } else {
            // The first check after a block ends clears the flag and the leftover input, removing
            // the blocked warning.
            if (blocked) {
                blocked = false;
                clearPin();
            }
        }

        return false;
    }

    /**
     * Milliseconds since the stored block timestamp, or since the epoch when none is stored.
     */
    private long getEllapsedBlockTime() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(thiz);
        long blockedTime = prefs.getLong("Tenta.Key.AuthenticationBlocked", 0L);

        return System.currentTimeMillis() - blockedTime;
    }

    /**
     * Under ensureAction one wrong PIN finishes the host with RESULT_CANCELED. Otherwise failures
     * are counted in memory only, so a new instance starts again from zero.
     */
    private void onIncorrect() {
        // if it is an Action Pin, we cannot retry
        if (ensureAction) {
            // ensure result is canceled
            thiz.setResult(Activity.RESULT_CANCELED);
            thiz.finish();
        } else {
            mFailureCounter++;

            if (mFailureCounter < 5) {
                // This evaluates to 0b10001, the entry state, so the user can try again.
                mState = ENTRY_MODE_MASK | STATE_UPGRADE;
            } else {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(thiz);

                // The fifth failure stores the block start synchronously with commit, then resets
                // the counter; isBlocked then sees about zero elapsed time and shows the
                // ten-minute message.
                prefs.edit().putLong("Tenta.Key.AuthenticationBlocked", System.currentTimeMillis()).commit();
                mFailureCounter = 0;
                blocked = isBlocked();
            }
        }
    }

    /**
     * A verified PIN clears any stored block timestamp and, if AuthenticaionUtils reports the
     * stored PIN needs upgrading, rewrites it from the digits just entered before continuing.
     */
    private void onEntrySuccess() {
        // if it was blocked, we should remove the block value
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(thiz);
        prefs.edit().remove("Tenta.Key.AuthenticationBlocked").commit();
        if (AuthenticaionUtils.needsPinUpgrade(thiz)) {
            AuthenticaionUtils.onEntryUpgrade(thiz, getPinBytes());
            thiz.onPinSet();
        }

        continueTenta();
    }


    /**
     * Copies the current digits into a byte array and encrypts them with the same key chain and
     * entity as validatePinOldSchool; any failure is rethrown as a RuntimeException, so null is
     * never actually returned.
     */
    @Nullable
    private byte[] getEncryptedPIN() {
        byte[] encryptedHash;

        try {
            Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(thiz), new SystemNativeCryptoLibrary());
            Entity entity = new Entity(getEncryptionKey());
            byte[] pin = new byte[currentPin.size()];

            for (int i = 0; i < currentPin.size(); i++) {
                pin[i] = currentPin.get(i);
            }

            encryptedHash = crypto.encrypt(pin, entity);
        } catch (Exception e) {
            throw new RuntimeException("Error hashing pin", e);
        }

        return encryptedHash;
    }


    /**
     * Unboxes currentPin into a new array on each call.
     */
    byte[] getPinBytes() {
        byte[] pin = new byte[currentPin.size()];
        for (int i = 0; i < currentPin.size(); i++) {
            pin[i] = currentPin.get(i);
        }
        return pin;
    }

    /**
     * Builds the entity name by writing each byte of the constant as two uppercase hex digits and
     * removing the separating spaces. Example: 'T' (84) becomes "54 ", then "54".
     */
    private static String getEncryptionKey() {
        final String dvk = "TENTABROWSER";

        // Split the combined encryption key into bytes for Facebook Conceal
        byte[] encryptionBytes = dvk.getBytes();
        StringBuilder sb = new StringBuilder();

        // Get the hex string
        for (byte thisByte : encryptionBytes) {
            sb.append(String.format("%02X ", thisByte));
        }

        // Remove spaces.
        return sb.toString().replaceAll(" ", "");
    }

    /**
     * Dismiss exceptions are ignored so the state update below still runs. Back in enrollment the
     * window is rebuilt to replace the intro frame with the keypad.
     */
    @Override
    public void onPositiveClicked(@Nullable DialogFragment dialog) {
        if (dialog != null && dialog.getFragmentManager() != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // We forced a dismiss to handle instances where it's not dismissed for some reason.
                // No need to freak out if there's a problem.
            }
        }

        if (mState == STATE_ENROLL) {
            initWindow();
        }

        mCurrentModal = MODAL_UNKNOWN;
    }

    /**
     * Only closes the dialog and resets the modal marker; the state is not changed.
     */
    @Override
    public void onNegativeClicked(@Nullable DialogFragment dialog) {
        if (dialog != null && dialog.getFragmentManager() != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // We forced a dismiss to handle instances where it's not dismissed for some reason.
                // No need to freak out if there's a problem.
            }
        }

        mCurrentModal = MODAL_UNKNOWN;
    }

    /**
     * Dismissing the dialog is handled like a negative answer.
     */
    @Override
    public void onDismissed(DialogFragment dialog) {
        onNegativeClicked(dialog);
    }


    /**
     * Looks up the view by id and, when value is non-null, sets it as both tag and label, which
     * requires the view to be a Button. Non-radio views get the host as click listener; radio
     * views are made unclickable.
     */
    @NonNull
    private View setupButton(View oldReference, @IdRes int id, @Nullable String value) {
        View newReference = thiz.findViewById(id);

        if (value != null) {
            newReference.setTag(value);
            ((Button) newReference).setText(value);
        }

        if (!(newReference instanceof RadioButton)) {
            newReference.setOnClickListener(thiz);
        } else {
            newReference.setClickable(false);
        }

        return newReference;
    }

    /**
     * say of 0 gives a null message, so setupButton leaves the label unchanged.
     */
    private Button setupLaterButton(@IdRes int id, @StringRes int say) {
        String message = (say == 0 ? null : thiz.getString(say));

        Button laterButton = (Button) setupButton(btnLater, id, message);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(thiz);
        boolean isDefault = prefs.getBoolean("Tenta.Key.Pin.Default", false);
        boolean hasPIN = prefs.contains("Tenta.Key.Pin");

        // The later button stays clickable only when a PIN is stored and marked as the default
        // one; otherwise its listener is removed.
        if (hasPIN && isDefault) {
            laterButton.setVisibility(View.VISIBLE);
            laterButton.setEnabled(true);
        } else {
            laterButton.setClickable(false);
            laterButton.setOnClickListener(null);
        }

        return laterButton;
    }

    /**
     * Treats the call as success unless a first argument of false is passed. Example:
     * continueTenta() and continueTenta(true) give RESULT_OK, continueTenta(false) gives
     * RESULT_CANCELED.
     */
    private void continueTenta(boolean... success) {
        // Success unless explicitly told otherwise
        boolean quitAll = !(((success != null) && success.length > 0) && !success[0]);

        // Callers that asked for a check, or ensure-mode runs, receive a result; other launches go
        // on to a new HomeActivity instead, and in that case no result is set here.
        if (thiz.getIntent() != null && (thiz.getIntent().getBooleanExtra("check", false) || ensureAction)) {
            thiz.setResult(quitAll ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        } else {
            //we should start a new instance of the HomeActivity
            Intent startHome = new Intent(thiz.getApplicationContext(), HomeActivity.class);
            thiz.startActivity(startHome);
        }

        // The host is finished in both cases.
        thiz.finish();
    }

}
