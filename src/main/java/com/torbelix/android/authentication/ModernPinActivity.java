/*
 * Drives a numeric PIN screen for a host PinActivity, which owns the views and receives every
 * click through setupButton. init picks an intro or entry state depending on whether a PIN
 * preference exists. Digit, check (btnC) and clear (btnX) clicks then move mState through enroll,
 * confirm, entry, incorrect and success. Enrollment and entry end in continueTenta, which reports
 * a result or opens HomeActivity and finishes the host. Five wrong entries store a timestamp that
 * blocks entry for ten minutes, and isBlocked checks it before each PIN check. A correct PIN is
 * verified one of two ways, chosen by the stored PIN version.
 */
package com.torbelix.android.authentication;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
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

/**
 * Targets API 23 (M) because init calls checkSelfPermission, which only exists from that level. It
 * also extends the fingerprint callback, though every method here is driven by views and dialogs
 * of the host.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ModernPinActivity extends FingerprintManager.AuthenticationCallback implements IAuthenticationActivity, TentaDialogListener {
    /**
     * Host activity; every view lookup, preference read, string and navigation call goes through
     * it.
     */
    final PinActivity thiz;

    /**
     * Tracks which dialog is open; both dialog callbacks reset it to this value.
     */
    static final int MODAL_UNKNOWN = 0;
    private static final int MODAL_INFORMATIONAL = 1;

    /**
     * Duration of the haptic tick on each key press, in milliseconds.
     */
    private static final int VIBRATE_TIME_MS = 30;
    private Vibrator mVibrator;
    /**
     * Set only when VIBRATE is granted and the device has a vibrator, so every vibrate call checks
     * this first.
     */
    private boolean mShouldVibrate;

    // Action buttons
    private Button btn0;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;
    private Button btn5;
    private Button btn6;
    private Button btn7;
    private Button btn8;
    private Button btn9;
    ImageButton btnX;
    ImageButton btnC;
    Button btnSetPin;
    Button btnLater;

    /**
     * Low bit of a state constant; among the states below only STATE_ENTRY (0x11) and
     * STATE_INCORRECT (0x13) have it set, so both count as entry mode.
     */
    private static final int ENTRY_MODE_MASK = 1;

    /**
     * STATE_ENTRY is odd on purpose: checkPin and the digit handler test the low bit rather than
     * comparing against STATE_ENTRY directly.
     */
    static final int STATE_ENTRY = 0x11;
    static final int STATE_INTRO = 0x12;
    private static final int STATE_STARTUP = 0x10;
    static final int STATE_ENROLL = 0x14;
    private static final int STATE_INCORRECT = 0x13;
    static final int STATE_CONFIRM = 0x16;
    static final int STATE_SUCCESS = 0x18;

    /**
     * First enrollment entry, kept while the user types the confirmation. Cleared on mismatch or
     * on any return to entry.
     */
    private final ArrayList<Byte> initialPin = new ArrayList<>();
    /**
     * Digits typed so far, one byte per digit, parsed from each button's tag.
     */
    private final ArrayList<Byte> currentPin = new ArrayList<>();
    /**
     * Pip indicators for typed digits. They grow on demand and are only hidden by clearPin, never
     * removed.
     */
    private final ArrayList<RadioButton> pins = new ArrayList<>(6);
    TextView pinInstruction;
    TextView pinStrength;
    private static final int MINIMUM_PIN_LENGTH = 4;
    /**
     * Number of pips created so far; also the insert index for the next one.
     */
    private int mPipCounter = 0;
    /**
     * Wrong entries since the last block; reset to zero when a block starts.
     */
    private int mFailureCounter = 0;
    /**
     * Caches whether the lockout is active, so clearPin and the clear button can skip
     * block-sensitive work without reading preferences.
     */
    boolean blocked = false;
    protected static final String TAG_FINGERPINT = "FINGERPRINT";
    /**
     * Replaced in init before any view is touched, so STATE_STARTUP only shows up before init
     * runs.
     */
    int mState = STATE_STARTUP;
    int mCurrentModal = MODAL_UNKNOWN;

    public ModernPinActivity(PinActivity thiz) {
        this.thiz = thiz;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pin;
    }

    @Override
    public void init() {
        // Defaults the result to cancelled, so finishing the host any way other than continueTenta
        // reports no success.
        thiz.setResult(Activity.RESULT_CANCELED);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(thiz);
        // With no stored PIN the user is offered enrollment (intro). Otherwise they must enter the
        // existing PIN.
        if (!preferences.contains("Tenta.Key.Pin")) {
            mState = STATE_INTRO;
        } else {
            mState = STATE_ENTRY;
        }

        // check vibrate permissions
        if (thiz.checkSelfPermission(android.Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            mVibrator = (Vibrator) thiz.getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator != null && mVibrator.hasVibrator()) {
                mShouldVibrate = true;
            }
        }

        // Initialize buttons
        pinInstruction = (TextView) thiz.findViewById(R.id.pin_instruction);
        // Needs mState set above, because the message resource depends on the state.
        pinInstruction.setText(getDefaultPinMessage());
        // Must follow the state choice: initWindow shows or hides the intro frame and strength
        // text based on mState.
        initWindow();
        // Each digit button is tagged with its digit text. The digit click handler parses that tag
        // into the byte stored in currentPin.
        btn1 = (Button) setupButton(btn1, R.id.btn1, "1");
        btn2 = (Button) setupButton(btn2, R.id.btn2, "2");
        btn3 = (Button) setupButton(btn3, R.id.btn3, "3");
        btn4 = (Button) setupButton(btn4, R.id.btn4, "4");
        btn5 = (Button) setupButton(btn5, R.id.btn5, "5");
        btn6 = (Button) setupButton(btn6, R.id.btn6, "6");
        btn7 = (Button) setupButton(btn7, R.id.btn7, "7");
        btn8 = (Button) setupButton(btn8, R.id.btn8, "8");
        btn9 = (Button) setupButton(btn9, R.id.btn9, "9");
        btn0 = (Button) setupButton(btn0, R.id.btn0, "0");
        btnX = (ImageButton) setupButton(btnX, R.id.btnX, null);
        btnC = (ImageButton) setupButton(btnC, R.id.btnC, null);
        // The check button stays disabled until at least MINIMUM_PIN_LENGTH digits are typed.
        btnC.setEnabled(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // stub
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // stub
    }

    /**
     * Lays out the screen for the current state. Called from init, after the enrollment warning
     * dialog is confirmed, and from resetPinSystem.
     */
    void initWindow() {
        final TextView bodyText = (TextView) thiz.findViewById(R.id.body_set);
        pinStrength = (TextView) thiz.findViewById(R.id.pin_strength);

        switch (mState) {
            case STATE_INTRO:
                bodyText.setText(Html.fromHtml(thiz.getString(R.string.pin_set_body_legacy)));
                // Only the intro state wires up the set and later buttons; other states never
                // touch them.
                btnSetPin = (Button) setupButton(btnSetPin, R.id.btn_setpin, null);
                btnLater = setupLaterButton(R.id.btn_later, 0);
                thiz.toggleIntroFrame(true);
                break;

            case STATE_ENROLL:
                thiz.toggleIntroFrame(false);
                pinStrength.setVisibility(View.VISIBLE);
                // Enrollment shows the strength line at once, starting with the empty-entry text.
                pinStrength.setText(R.string.strength_initial_clean);
                break;

            default:
                thiz.toggleIntroFrame(false);
                pinStrength.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Inflates one more pip and inserts it at index mPipCounter in both the layout and the pins
     * list, so the view order and list order stay the same. It uses a weight of 1 so the pips
     * share the row evenly.
     */
    private void addPinPip() {
        final LinearLayout.LayoutParams masksLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        final RadioButton cb = (RadioButton) LayoutInflater
                .from(thiz)
                .inflate(R.layout.widget_radio, null);
        cb.setTag(mPipCounter);
        cb.setClickable(false);
        cb.setLayoutParams(masksLp);
        ((LinearLayout) thiz.findViewById(R.id.pin_mask)).addView(cb, mPipCounter);
        pins.add(mPipCounter, cb);
        ++mPipCounter;
    }

    /**
     * Empties the typed digits and hides every pip (GONE) while keeping them in pins, so later
     * entries reuse them instead of inflating new ones.
     */
    private void clearPin() {
        currentPin.clear();
        for (final RadioButton pin : pins) {
            pin.setChecked(false);
            pin.setVisibility(View.GONE);
        }

        btnC.setEnabled(false);
        if (mState == STATE_ENROLL) {
            // In enrollment the strength line is shown only while no first entry is captured.
            // checkPin calls this after filling initialPin and before switching to STATE_CONFIRM,
            // so the confirmation phase hides it.
            pinStrength.setVisibility(initialPin.isEmpty() ? View.VISIBLE : View.INVISIBLE);
            pinStrength.setText(R.string.strength_initial_clean);
            pinInstruction.setText(getDefaultPinMessage());

        } else if (!blocked) {
            pinStrength.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps mState to the instruction text. STATE_ENTRY, STATE_INTRO and STATE_STARTUP all fall to
     * the default message.
     */
    int getDefaultPinMessage() {
        switch (mState) {
            case STATE_CONFIRM:
                return R.string.set_pin_msg_confirm;
            case STATE_SUCCESS:
                return R.string.set_pin_msg_success;
            case STATE_ENROLL:
                return R.string.set_pin_msg_enroll;
            case STATE_INCORRECT:
                return R.string.set_pin_msg_mismatch;
            default:
                return R.string.set_pin_msg_default;
        }
    }

    @SuppressLint("CommitPrefEdits")
    void onEnrollSuccess() {
        // Hands the raw PIN bytes to AuthenticaionUtils.onEnrollUpgrade, then tells the host the
        // PIN is set before leaving the screen.
        AuthenticaionUtils.onEnrollUpgrade(thiz, getPinBytes());
        thiz.onPinSet();
        continueTenta();
    }

    @SuppressLint("CommitPrefEdits")
    void onEntrySuccess() {
        // commit rather than apply, so the lockout key is gone before continueTenta finishes the
        // host.
        PreferenceManager.getDefaultSharedPreferences(thiz)
                .edit()
                .remove("Tenta.Key.AuthenticationBlocked")
                .commit();
        // An existing PIN may need upgrading. The bytes just verified are passed on while they are
        // still in memory.
        if (AuthenticaionUtils.needsPinUpgrade(thiz)) {
            AuthenticaionUtils.onEntryUpgrade(thiz, getPinBytes());
            thiz.onPinSet();
        }
        continueTenta();
    }

    @SuppressLint("CommitPrefEdits")
    private void onIncorrect() {
        // On the fifth failure a block starts. For example, failures 1 to 4 return to STATE_ENTRY,
        // while the fifth stores the current time and resets the counter to 0.
        ++mFailureCounter;
        if (mFailureCounter < 5) {
            mState = STATE_ENTRY;
        } else {
            PreferenceManager.getDefaultSharedPreferences(thiz)
                    .edit()
                    .putLong("Tenta.Key.AuthenticationBlocked", System.currentTimeMillis())
                    .commit();
            mFailureCounter = 0;
            // isBlocked sees the fresh timestamp (elapsed near 0), so it sets blocked and writes
            // the lockout message right away.
            blocked = isBlocked();
        }
    }

    /**
     * Central state transition run when an entry is complete. While blocked it does nothing, so no
     * state changes and no validation run during a lockout.
     */
    private void checkPin() {
        if(isBlocked()) {
            return;
        }

        if (mState == STATE_ENROLL) {
            // cool. pin has been entered once. Now accept second one
            initialPin.addAll(currentPin);
            clearPin();
            mState = STATE_CONFIRM;
            pinInstruction.setText(getDefaultPinMessage());

        } else if (mState == STATE_CONFIRM) {
            // A mismatch changes nothing here; the btnC handler sees the state did not reach
            // STATE_SUCCESS and restarts enrollment.
            if (initialPin.equals(currentPin)) {
                mState = STATE_SUCCESS;
                pinInstruction.setText(getDefaultPinMessage());
                pinStrength.setText("");
                onEnrollSuccess();
            }
        } else if ((mState & ENTRY_MODE_MASK) == ENTRY_MODE_MASK) {
            if (validatePin()) {
                mState = STATE_SUCCESS;
                pinInstruction.setText(getDefaultPinMessage());
                pinStrength.setText("");
                onEntrySuccess();

            } else {
                // The mismatch message is shown first; onIncorrect then either returns the state
                // to STATE_ENTRY or overwrites the text with the lockout message.
                mState = STATE_INCORRECT;
                initialPin.clear();
                clearPin();
                pinInstruction.setText(getDefaultPinMessage());
                onIncorrect();
            }

        } else {
            // Any other state (intro, startup, success) falls back to plain entry with a fresh
            // screen.
            mState = STATE_ENTRY;
            initialPin.clear();
            clearPin();
            pinInstruction.setText(getDefaultPinMessage());
        }
    }

    /**
     * The block lasts 600000 ms (ten minutes) from the stored timestamp. With no timestamp stored
     * the default of 0 makes the elapsed time huge, so this returns false.
     */
    boolean isBlocked() {
        final long ellapsedTime = getEllapsedBlockTime();
        if (ellapsedTime < 600000L) {
            blocked = true;

            // Ahem. add one more minute for more honest display
            final long minutesLeft = (600000L - ellapsedTime) / (1000 * 60) + 1;
            // May run before init has found the views, as in the null checks here.
            if (pinInstruction != null) {
                pinInstruction.setText(thiz.getString(R.string.set_pin_msg_blocked,
                        minutesLeft, minutesLeft > 1 ? "S" : ""));
            }

            if (pinStrength != null) {
                // Formats the strength text with 5, the same failure count onIncorrect uses to
                // start a block.
                pinStrength.setText(thiz.getString(R.string.strength_blocked, 5));
                pinStrength.setVisibility(View.VISIBLE);
            }

            return true;

        } else if (blocked){
            blocked = false;
            clearPin();
        }

        return false;
    }

    private long getEllapsedBlockTime() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(thiz);
        final long blockTime = preferences.getLong(
                "Tenta.Key.AuthenticationBlocked", 0);
        return System.currentTimeMillis() - blockTime;
    }

    @Nullable
    byte[] getEncryptedPIN() {

        try {
            final Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(thiz),
                    new SystemNativeCryptoLibrary());
            final Entity entity = new Entity(getEncryptionKey());
            final byte[] binaryPIN = new byte[currentPin.size()];
            for (int i = 0; i < currentPin.size(); ++i) {
                binaryPIN[i] = currentPin.get(i);
            }

            return crypto.encrypt(binaryPIN, entity);

        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Unboxes currentPin into a fresh array. Both verification paths and the upgrade calls use
     * this form.
     */
    byte[] getPinBytes() {
        final byte[] pin = new byte[currentPin.size()];
        for (int i = 0; i < pin.length; ++i) {
            pin[i] = currentPin.get(i);
        }
        return pin;
    }

    /**
     * A nonzero stored version uses the derived-key check. Version 0 decrypts the stored
     * preference value and compares digits.
     */
    private boolean validatePin() {
        if (AuthenticaionUtils.getPinVersion(thiz) != 0) {
            return validatePinPhaseOne();
        }

        // old school is legacy-only
        return validatePinOldSchool();
    }

    private boolean validatePinOldSchool() {
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(thiz);
        final String encodedPin = preferences.getString("Tenta.Key.Pin", null);

        // A missing stored PIN starts the match as false; the Base64 decode or decrypt of it then
        // fails into the catch, which also gives false.
        boolean match = encodedPin != null;
        final Crypto crypto = new Crypto(new SharedPrefsBackedKeyChain(thiz),
                new SystemNativeCryptoLibrary());

        try {
            final Entity entity = new Entity(getEncryptionKey());
            final byte[] encrypted = Base64.decode(encodedPin, Base64.NO_WRAP);
            final byte[] decrypted = crypto.decrypt(encrypted, entity);

            // compare the decrypted pin with the entered one
            for (int i = 0; i < Math.min(decrypted.length, currentPin.size()); i++) {
                match &= decrypted[i] == currentPin.get(i);
            }

            // make sure we hit full length!
            match = match & (decrypted.length == currentPin.size());

        } catch (final Exception e) {
            // Any decode or decrypt error counts as a wrong PIN rather than propagating.
            match = false;
        }

        return match;
    }

    /**
     * Derives a key from the typed bytes and has AuthenticaionUtils check it against the stored
     * challenge; no PIN is decrypted in this path.
     */
    private boolean validatePinPhaseOne() {
        final byte[] pin = getPinBytes();
        final byte[] encodedKey = AuthenticaionUtils.calculatePBKDF(thiz, pin);
        return AuthenticaionUtils.calculateAndVerifyNewChallengeEncoded(thiz, encodedKey);
    }

    /**
     * Turns each byte of a fixed string into two uppercase hex digits and joins them. For example,
     * byte 0x41 gives "41" and the bytes {0x41, 0x0A} give "410A".
     */
    private static String getEncryptionKey() {
        final byte[] nAuthSecret = "ENCRYPTION_KEY_PLACEHOLDER".getBytes();
        StringBuilder sb = new StringBuilder();
        for (byte b : nAuthSecret) {
            // The trailing space after each pair is removed by the replaceAll below.
            sb.append(String.format("%02X ", b));
        }

        return sb.toString().replaceAll(" ", "");
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_setpin:
                // This is token PIN enrollment
                final TentaDialogFragment legacyWarning = TentaDialogFragment.newInstance(this, 0, R.string.dlg_title_setpin,
                        R.string.dlg_body_setpin, false, R.string.got_it, 0);
                // The warning dialog is shown while the state switches to STATE_ENROLL right away.
                // onPositiveClicked then redraws the window for enrollment.
                legacyWarning.show(thiz.getSupportFragmentManager(), "PIN");
                mState = STATE_ENROLL;
                pinInstruction.setText(getDefaultPinMessage());
                break;

            case R.id.btn_later:
                thiz.doThisLater();
                // Passing true reports success to a caller that asked for a check, even though no
                // PIN was set.
                continueTenta(true);
                break;

            case R.id.btnC:
                if (mShouldVibrate) {
                    mVibrator.vibrate(VIBRATE_TIME_MS);
                }
                // Saved so a failed confirmation can be detected after checkPin returns.
                final int lastState = mState;
                checkPin();
                // In confirmation, a mismatch leaves mState at STATE_CONFIRM, so enrollment
                // restarts from the first entry with the mismatch message.
                if (lastState == STATE_CONFIRM && mState != STATE_SUCCESS) {
                    mState = STATE_ENROLL;
                    initialPin.clear();
                    clearPin();
                    pinInstruction.setText(R.string.set_pin_msg_mismatch);
                    pinStrength.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.btnX:
                if (mShouldVibrate) {
                    mVibrator.vibrate(VIBRATE_TIME_MS);
                }
                // a full-length entry that was checked and rejected counts as an attempt
                if ((mState & ENTRY_MODE_MASK) == ENTRY_MODE_MASK && !blocked
                        && currentPin.size() >= MINIMUM_PIN_LENGTH) {
                    onIncorrect();
                }
                clearPin();
                break;

            default:
                // Image buttons and pip radio buttons are skipped, so only tagged digit buttons
                // reach the code below.
                if (!(view instanceof Button) || view instanceof RadioButton) {
                    break;
                }

                // else, this is digit
                if (mShouldVibrate) {
                    mVibrator.vibrate(VIBRATE_TIME_MS);
                }

                currentPin.add(Byte.parseByte(view.getTag().toString()));
                // Confirmation is checked automatically once the second entry reaches the first
                // entry's length. For example, after enrolling 5 digits, the fifth confirmation
                // digit triggers the comparison.
                if (mState == STATE_CONFIRM && currentPin.size() >= MINIMUM_PIN_LENGTH
                        && currentPin.size() == initialPin.size() ) {
                    checkPin();

                }

                // add a pip if we are over our target
                if (currentPin.size() > pins.size() ) {
                    addPinPip();
                }

                // depress pins in display
                for (int i = 0; i < currentPin.size(); ++i) {
                    pins.get(i).setChecked(true);
                    pins.get(i).setVisibility(View.VISIBLE);
                }

                // In entry mode the PIN is verified after every digit, so a correct PIN is
                // accepted as soon as its last digit is typed, without pressing check.
                if ((mState & ENTRY_MODE_MASK) == ENTRY_MODE_MASK && validatePin()) {
                    checkPin();
                }

                // Enrollment below overrides this for short entries, but the rule is the same:
                // four or more digits enable check.
                btnC.setEnabled(currentPin.size() >= MINIMUM_PIN_LENGTH);
                if (mState == STATE_ENROLL) {
                    // The first digit of the first entry reveals the strength line if clearPin had
                    // hidden it.
                    if (!currentPin.isEmpty() && initialPin.isEmpty()) {
                        if (pinStrength.getVisibility() != View.VISIBLE) {
                            pinStrength.setVisibility(View.VISIBLE);
                            pinInstruction.setText(getDefaultPinMessage());
                        }
                    }

                    // Strength depends on length: 1 to 3 digits too short, 4 to 6 weak, 7 to 8
                    // moderate, 9 or more strong.
                    if (currentPin.size() < MINIMUM_PIN_LENGTH) {
                        if (currentPin.isEmpty()) {
                            pinStrength.setText(R.string.strength_initial_clean);

                        } else {
                            pinStrength.setText(thiz.getString(R.string.strength_too_short,
                                    thiz.getString(R.string.strength_too_short_icon)));
                        }

                        btnC.setEnabled(false);

                    } else {
                        new ImageSpanner(thiz.getApplicationContext()).
                                apply(pinInstruction, thiz.getString(R.string.set_pin_msg_enroll_confirm));
                        btnC.setEnabled(true);
                        if (currentPin.size() < 7) {
                            pinStrength.setText(thiz.getString(R.string.strength_weak,
                                    thiz.getString(R.string.strength_weak_icon)));

                        } else if (currentPin.size() < 9) {
                            pinStrength.setText(thiz.getString(R.string.strength_moderate,
                                    thiz.getString(R.string.strength_moderate_icon)));

                            // do a lil test here
                            if (currentPin.size() == 7) {
                                // A seven-digit entry equal to this fixed sequence, digit by
                                // digit, replaces the moderate text with its own message.
                                final byte[] w = new byte[]{8, 6, 7, 5, 3, 0, 9};
                                boolean jenny = true;
                                for (int i = 0; i < w.length; ++i) {
                                    jenny &= w[i] == currentPin.get(i);
                                }

                                if (jenny) {
                                    pinStrength.setText(R.string.strength_jenny);
                                }
                            }

                        } else {
                            pinStrength.setText(thiz.getString(R.string.strength_strong,
                                    thiz.getString(R.string.strength_strong_icon)));
                        }
                    }
                }
        }
    }

    @Override
    public void onPositiveClicked(@Nullable final DialogFragment dialog) {
        if ((dialog != null) && (dialog.getFragmentManager() != null)) {
            dialog.dismiss();
        }

        // After the enrollment warning closes, redraw so the intro frame hides and the strength
        // line appears.
        if (mState == STATE_ENROLL) {
            initWindow();
        }
        mCurrentModal = MODAL_UNKNOWN;
    }

    @Override
    public void onNegativeClicked(@Nullable final DialogFragment dialog) {
        if (dialog != null && dialog.getFragmentManager() != null) {
            dialog.dismiss();
        }
        mCurrentModal = MODAL_UNKNOWN;
    }

    @Override
    public void onDismissed(final DialogFragment dialog) {
        // Dismissing the dialog is treated like the negative button: it closes and no state
        // changes.
        onNegativeClicked(dialog);
    }

    /**
     * Removes the stored PIN with apply (asynchronous) and restarts enrollment. A later init would
     * then see no PIN and start in the intro state.
     */
    void resetPinSystem() {
        // clear the stored pin
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(thiz);
        preferences
                .edit()
                .remove("Tenta.Key.Pin")
                .apply();

        mState = STATE_ENROLL;
        initWindow();
        pinInstruction.setText(getDefaultPinMessage());
    }

    /**
     * Looks up the view by id. A non-null tag becomes both the tag and the button label. Radio
     * buttons are made non-clickable; every other view gets the host as its click listener, whose
     * clicks this class's onClick handles.
     */
    View setupButton(final View rv, final int resource, @Nullable final String tag) {
        final View v = thiz.findViewById(resource);
        if (tag != null) {
            v.setTag(tag);
            ((Button) v).setText(tag);
        }

        if (!(v instanceof RadioButton)) {
            v.setOnClickListener(thiz);

        } else {
            // make non-clickable
            v.setClickable(false);
        }

        return v;
    }

    /**
     * A text of 0 leaves the layout's own label. If a PIN is stored and not flagged as default,
     * the button stays but stops reacting to clicks; otherwise it is shown and enabled.
     */
    Button setupLaterButton(@IdRes final int resource, @StringRes final int text) {
        Button backupLaterButton = (Button) setupButton(btnLater, resource,
                text == 0 ? null : thiz.getString(text));
        final SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(thiz);
        final boolean isDefault = preferences.getBoolean("Tenta.Key.Pin.Default", false);
        if (preferences.contains("Tenta.Key.Pin") && !isDefault) {
            backupLaterButton.setClickable(false);
            backupLaterButton.setOnClickListener(null);
        } else {
            backupLaterButton.setVisibility(View.VISIBLE);
            backupLaterButton.setEnabled(true);
        }

        return backupLaterButton;
    }

    /**
     * With no argument success defaults to true, as from both success paths. A caller that set the
     * "check" extra gets a result; otherwise home is opened. Either way the host finishes.
     */
    void continueTenta(final boolean... b) {
        boolean success = true;
        if (b != null && b.length > 0) {
            success = b[0];
        }

        if (thiz.getIntent() != null && thiz.getIntent().getBooleanExtra("check", false)) {
            thiz.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);

        } else {
            final Intent intent = new Intent(thiz.getApplicationContext(), HomeActivity.class);
            thiz.startActivity(intent);
        }
        thiz.finish();
    }
}
