/*
 * Drives a PIN keypad screen as a step-by-step state machine. attachKeyPad makes a fresh instance,
 * and setup picks an ordered array of steps from the target string ("set", "check", "change" or
 * "reset") and wires every keypad button to onClick. setUpScreen moves to the next step and sets
 * the titles, subtitles and buttons for it, calling callback.onDone once the steps run out.
 * onClick collects digits into currentPin and handles the clear, submit, fingerprint and later
 * keys, comparing or verifying the entered pin before moving on. Both pin lists, stateIndex and
 * the mismatch counter are instance state shared by these paths, and a blocked pin stops both
 * entry points early.
 */
package com.torbelix.android.pincode;

import android.content.Context;

import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.logic.R;
import com.torbelix.android.logic.exceptions.TodoException;
import com.torbelix.android.repo.AppVM;
import com.torbelix.android.repo.AuthenticationUtils;
import com.torbelix.android.repo.PinUtils;
import com.torbelix.android.utils.AppExecutor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A Pin Code screen content organizer, serving as a pin screen OP state machine.
 */
public class PincodeContentOrganizer {

    /**
     * Bit flags for clearPin; PIN_CLEAR_BOTH equals CURRENT | INITIAL (0b01 | 0b10 = 0b11).
     */
    private final static int PIN_CLEAR_CURRENT = 0b0001;    //bit one is 'clear current pincode' trigger
    private final static int PIN_CLEAR_INITIAL = 0b0010;    //bit two is 'clear initial pincode' trigger
    private final static int PIN_CLEAR_BOTH = 0b0011;       //both bits one and two are 'clear all pincode' trigger

    /**
     * Step codes stored in the state array; PIN_OPS_TOSTRING is read at code + 1, so
     * PIN_OPS_SHOW_FP (4) maps to "showfp" at index 5.
     */
    private final static int PIN_OPS_CHECK_PIN = 0;         //main pinOps for check pin (reentry pin, on backgrounded returns, on error, etc.)
    private final static int PIN_OPS_CHECK_FP = 1;          //main pinOps for check fingerprint (on after backgrounded returns)
    private final static int PIN_OPS_SET = 2;               //main pinOps set pincode
    private final static int PIN_OPS_CONFIRM = 3;           //main pinOp confirm pincode
    private final static int PIN_OPS_SHOW_FP = 4;           //main pinOps recommend enrolling fingerprint (on initial enrollment)

    private final static int PIN_OPS_NOTHING = -1;          //edge case only

    // indexed by pinOps + 1
    private static final String [] PIN_OPS_TOSTRING = new String[] {
            "nothing", "checkpin", "checkfp", "set", "confirm", "showfp"
    };


    /**
     * Holds the pin entered on the set step so the confirm step can compare against it; it is
     * cleared on a mismatch and after enrollment.
     */
    private final ArrayList<Byte> initialPin = new ArrayList<>();   //original reference pincode
    private final ArrayList<Byte> currentPin = new ArrayList<>();   //user typed pincode

    private KeypadButton laterButton;     //element to hide on certain screens
    private KeypadButton bioButton;

    /**
     * Ordered step codes chosen in setup for the current target; stateIndex points at the active
     * one.
     */
    private int [ ] state;

    /**
     * Is -1 before the first step is shown, because setUpScreen increments before reading.
     */
    private int stateIndex = 0;

    /**
     * Records which PIN_ACTION_* flow setup chose for the target.
     */
    private int action;

    /**
     * Counts failed pin verifications; when it reaches 5 the pin is blocked and the count goes
     * back to 0.
     */
    private int numPinMismatch = 0;     //used to count failed pin verifications

    //some of the naming comes from the start screen the pin control is called:
    private static final int PIN_ACTION_CHECK_PIN       = 0;
    private static final int PIN_ACTION_CHECK_PIN_FP    = 1;
    private static final int PIN_ACTION_SET_DEFAULT     = 2;
    private static final int PIN_ACTION_SET_DEFAULT_FP  = 3;    //set pin, then recommend fingerprint
    private static final int PIN_ACTION_CHANGE          = 4;
    private static final int PIN_ACTION_RESET           = 5;


    /**
     * Replaced on every attachKeyPad, so only the organizer for the latest screen is kept here.
     */
    private static PincodeContentOrganizer instance;



    /**
     * Strength limits for the set step: under 4 digits is too short (submit is refused), 4–6 is
     * weak, 7–8 is moderate, and 9 or more is strong.
     */
    private static final int PIN_LENGTH_SHORT       = 4 + 0;
    private static final int PIN_LENGTH_WEAK        = 7 + 0;
    private static final int PIN_LENGTH_MODERATE    = 9 + 0;


    /**
     * Creates a new content organizer and stores it as the current instance
     * @return A force created content organizer
     */
    private static PincodeContentOrganizer forceCreateInstance() {
        return instance = new PincodeContentOrganizer();
    }

    /**
     * Attaches a new screen to the content organizer
     */
    public static void attachKeyPad(String pinTarget, KeypadButton [] buttons, ScreenCallback callback) {
        // Each attach throws away the previous organizer state; the boolean from setup is ignored
        // here.
        forceCreateInstance().setup(pinTarget, buttons, callback);
    }


    private boolean setup(String pinTarget, KeypadButton [] buttons, ScreenCallback callback) {
        boolean ret = true;

        // The last two entries of buttons must be the bio button and then the later button, so at
        // least two buttons are required. Both start hidden and each step shows what it needs.
        laterButton = buttons[buttons.length - 1];
        bioButton = buttons[buttons.length - 2];
        laterButton.toggleVisibility(false);
        bioButton.toggleVisibility(false);

        switch(pinTarget) {
            case "set":
                // Adds a fingerprint enrollment step after confirm when PinUtils says enrollment
                // should be offered.
                if(PinUtils.shouldDisplayFPEnroll(getContext())) {
                    action  = PIN_ACTION_SET_DEFAULT_FP;
                    state   = new int [] { PIN_OPS_SET, PIN_OPS_CONFIRM, PIN_OPS_SHOW_FP };
                }
                else {
                    action  = PIN_ACTION_SET_DEFAULT;
                    state   = new int [] { PIN_OPS_SET, PIN_OPS_CONFIRM };
                }
                break;

            case "check":
                // Check is a single step; the fingerprint variant also shows the bio button, which
                // opens the fingerprint prompt.
                if(PinUtils.shouldDisplayFPFragment(getContext())) {
                    action  = PIN_ACTION_CHECK_PIN_FP;
                    state   = new int [] { PIN_OPS_CHECK_FP };
                    bioButton.toggleVisibility(true);
                }
                else {
                    action = PIN_ACTION_CHECK_PIN;
                    state = new int[] {PIN_OPS_CHECK_PIN};
                    bioButton.toggleVisibility(false);
                }
                ret = false;
                break;

            case "change":
                action  = PIN_ACTION_CHANGE;
                state   = new int [] { PIN_OPS_CHECK_PIN, PIN_OPS_SET, PIN_OPS_CONFIRM };
                ret = false;
                break;

            case "reset":
                action  = PIN_ACTION_RESET;
                // The existing pin is asked for only when the default pin is off; with an empty
                // state array the first setUpScreen goes from -1 to 0, finds 0 >= 0 and calls
                // onDone at once.
                if(!PinUtils.defaultPinOn(getContext())) {
                    state = new int[]{PIN_OPS_CHECK_PIN};
                }
                else {
                    state = new int[]{};
                }
                ret = false;
                break;

            default:
                TodoException.throwOne("attachKeyPad: ASSERT fail on pin target");
                return false;
        }

        // Set to -1 so that the increment in setUpScreen starts the flow at index 0.
        stateIndex = -1;

        // Shows the first step, the block notice or the completion before any key is pressed.
        setUpScreen(pinTarget,  callback);

        for(KeypadButton button : buttons) {
            // Each button passes its byte code to onClick; codes 10–13 are control keys and any
            // other value counts as a digit.
            button.setClickHandler((c) -> onClick(callback, pinTarget, c));
        }

        return ret;
    }

    private int getState() {
        // Valid only while stateIndex is inside state; onClick moves a negative index forward
        // before reaching this.
        return state[stateIndex];
    }

    private Context getContext() {
        return AppVM.getApp();
    }


    /**
     * Masks the pin with one '*' per digit for debug output, so three digits give "[***]".
     */
    private String printPIN(ArrayList<Byte> pin) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for(int index = 0; index < pin.size(); index ++) {
            sb.append('*');
        }
        sb.append("]");
        return sb.toString();
    }

    private String printStates() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // Offset by one so that PIN_OPS_NOTHING (-1) maps to index 0.
        for(int p : state) {
            sb.append(String.format("[%s]", PIN_OPS_TOSTRING[p + 1]));
        }
        sb.append("]");
        return sb.toString();
    }


    /**
     * Clears / resets the stored pin depending on the flags sent in
     * @param flags The flags to tell inner method what should be cleared
     */
    private void clearPin(int flags) {
        // Each bit is tested on its own, so PIN_CLEAR_BOTH empties both lists.
        if((flags & PIN_CLEAR_CURRENT) != 0) { currentPin.clear(); }
        if((flags & PIN_CLEAR_INITIAL) != 0) { initialPin.clear(); }
    }

    /**
     * Compares that current initial and current pincodes match
     * @return true if the pin match
     */
    private boolean comparePincodes() {
        // Pins of different lengths fail at once; otherwise the unboxed bytes are compared
        // position by position, so [1,2,3,4] against [1,2,3,5] fails at index 3.
        if(initialPin.size() != currentPin.size()) { return false; }

        int index = 0;

        for(byte initByte : initialPin) {
            if(currentPin.get(index) != initByte) { return false; }
            index ++;
        }

        return true;
    }


    /**
     * Unboxes currentPin into a new array for the authentication calls; callers take it before
     * clearPin empties the list.
     */
    private byte [] getPinBytes() {
        byte [] ret = new byte[currentPin.size()];

        for(int index = 0; index < currentPin.size(); index ++) {
            ret[index] = currentPin.get(index);
        }

        return ret;
    }


    private void encryptBackend(byte [] newPin, ScreenCallback callback, String pinTarget) {
        // Enrollment runs on the sync executor, and the follow-up returns to the main thread
        // because it changes screen state and calls the callback.
        AppExecutor.syncThread().execute(
            () -> {
                AuthenticationUtils.onEnrollUpgrade(getContext(), newPin);

                AppExecutor.mainThread().execute(
                    () -> {
                        // Advancing after enrollment leaves the confirm step for the fingerprint
                        // step or for onDone.
                        this.clearPin(PIN_CLEAR_BOTH);//and resetup a new screen
                        setUpScreen(pinTarget,  callback);
                    }
                );
            }
        );
    }



    /**
     * Moves one step forward and sets up the screen for it; when blocked, it only shows the
     * remaining minutes and leaves stateIndex unchanged.
     */
    private void setUpScreen(String pinTarget, ScreenCallback callback) {
        boolean mayBackOut = true;

        if(PinUtils.isBlocked(getContext())) {
            clearPin(PIN_CLEAR_BOTH);
            callback.clearPips();

            long minutes = PinUtils.getRemainingBlockMinutes(getContext());

            callback.displayTitle(R.plurals.set_pin_msg_blocked, minutes);
            callback.displaySubtitle(R.string.strength_blocked, false, 5);
            return;
        }

        // Every call moves forward, so callers that want to show the same step again first
        // decrement stateIndex.
        stateIndex = stateIndex + 1;

        // Past the last step the pin is marked as checked and the flow reports that it is done.
        if(stateIndex >= state.length) {
            PinUtils.setPinChecked(getContext(), true);
            callback.onDone(pinTarget);
            return;
        }

        int currentState = state[stateIndex];

        // Check flows cannot be backed out of; the other targets allow it.
        if("check".equals(pinTarget)) {
            mayBackOut = false;
        }

        callback.displayDebugMessage(String.format(
                Locale.US, "Arrived here with [%s] state is [%d/%d] from [%s]\n" +
                        "We have default PIN? [%s]",
                pinTarget,
                stateIndex,
                state.length,
                printStates(),
                PinUtils.defaultPinOn(getContext())));


        // The enrollment dialog step keeps the pips on screen; every other step starts with an
        // empty pip row.
        if(currentState != PIN_OPS_SHOW_FP) { callback.clearPips(); }

        switch (currentState) {
            case PIN_OPS_CHECK_PIN:
                switch(pinTarget) {
                    case "change":          callback.displayTitle(R.string.set_pin_msg_change);		break;
                    case "reset":           callback.displayTitle(R.string.set_pin_msg_reset);		break;
                    case "check":			callback.displayTitle(R.string.set_pin_msg_default);	break;
                }
                // Only the reset target gets its own subtitle on this step.
                callback.displaySubtitle("reset".equals(pinTarget) ? R.string.strength_reset : 0, false);
                break;

            case PIN_OPS_CHECK_FP:
                callback.displayTitle(R.string.set_pin_msg_default);
                callback.displaySubtitle(0, false);
                break;

            case PIN_OPS_SET:
                // Shows the later button, whose key (12) calls onDone, so the user can leave
                // without finishing enrollment.
                laterButton.toggleVisibility(true);
                callback.displayTitle(R.string.set_pin_msg_enroll);
                callback.displaySubtitle(R.string.strength_initial_clean, false);
                break;

            case PIN_OPS_CONFIRM:
                laterButton.toggleVisibility(true);
                callback.displayTitle(R.string.set_pin_msg_confirm);
                callback.displaySubtitle(0, false);
                break;

            case PIN_OPS_SHOW_FP:
                // The dialog result does not change how the flow ends: success or failure is
                // stored under "to.fingerprint", and the flow then marks the pin checked and calls
                // onDone.
                callback.showBioDialog(BiometricDialogProvider.BiometricDialogType.ENROLL, (type, success, errorCode) -> {
                    DataManager userDB = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, getContext());
                    userDB.setValue("to.fingerprint", Boolean.toString(success));
                    PinUtils.setPinChecked(getContext(), true);
                    callback.onDone(pinTarget);
                });
                mayBackOut = true;
                break;

            case PIN_OPS_NOTHING:
            default:
        }

        callback.mayBackOut(mayBackOut);
    }

    /**
     * Handles one key code: 11 clears, 10 submits, 13 opens the fingerprint prompt, 12 is later,
     * and any other code is appended as a digit.
     */
    private void onClick(ScreenCallback callback, String pinTarget, byte pin) {
        // While the pin is blocked, every key is swallowed and the block message is shown again.
        if(PinUtils.isBlocked(getContext())) {
            clearPin(PIN_CLEAR_BOTH);
            callback.clearPips();

            long minutes = PinUtils.getRemainingBlockMinutes(getContext());

            callback.displayTitle(R.plurals.set_pin_msg_blocked, minutes);
            callback.displaySubtitle(R.string.strength_blocked, true, 5);
            return;
        }

        // stateIndex stays -1 if the screen was blocked when attached or after a lockout reset, so
        // the first key after the block ends starts the flow.
        if(stateIndex < 0) { setUpScreen(pinTarget,  callback); } //state machine not started yet

        switch(pin) {
            case 11:                        //clears the typed pincode and redisplays the current step
                callback.clearPips();
                clearPin(PIN_CLEAR_CURRENT);
                // Decrementing before setUpScreen shows the same step again; for example, index 1
                // goes to 0 and then back to 1.
                stateIndex = stateIndex - 1;
                setUpScreen(pinTarget,  callback);
                return;

            case 10:                        //this is submit character

                if(getState() == PIN_OPS_SET) {
                    // Submitting fewer than 4 digits only shows the too-short hint and stays on
                    // the step.
                    if(currentPin.size() < PIN_LENGTH_SHORT) {
                        callback.displaySubtitle(R.string.strength_too_short, false);
                        break;
                    }
                    callback.displayDebugMessage("Submit on OPS_SET");
                    // Copies the typed digits as the reference before clearing them, then moves to
                    // confirm.
                    initialPin.addAll(currentPin);
                    clearPin(PIN_CLEAR_CURRENT);
                    setUpScreen(pinTarget,  callback);

                }
                else if(getState() == PIN_OPS_CONFIRM) {

                    callback.displayDebugMessage(String.format("Submit on OPS_CONFIRM WITH [%s]", comparePincodes()));

                    // On a match the new pin bytes go to encryptBackend, and its completion on the
                    // main thread moves to the next step.
                    if(comparePincodes()) {
                        callback.clearPips();
                        callback.displayTitle(R.string.set_pin_msg_success);
                        callback.displaySubtitle(0, false);
                        callback.showProgress(R.string.progress_change_pincode);

                        encryptBackend(getPinBytes(), callback, pinTarget);
                    }
                    else {
                        // On a mismatch both pins are cleared and the index steps back to the set
                        // step without calling setUpScreen, so the mismatch title stays while the
                        // next digits are captured for the set step.
                        clearPin(PIN_CLEAR_BOTH);
                        stateIndex = stateIndex - 1;

                        callback.clearPips();
                        callback.displayTitle(R.string.set_pin_msg_mismatch);
                        callback.displaySubtitle(0, false);
                    }
                }
                else if(getState() == PIN_OPS_CHECK_PIN || getState() == PIN_OPS_CHECK_FP) {

                    // The check-pin and check-fingerprint steps both verify the typed pin.
                    boolean verifyResult = AuthenticationUtils.calculateAndVerifyNewChallengeEncoded(getContext(), getPinBytes());

                    callback.displayDebugMessage(String.format("Running verify --> [%s]", verifyResult));

                    callback.clearPips();
                    // The typed pin is cleared whatever the result, so a retry starts empty.
                    clearPin(PIN_CLEAR_BOTH);

                    if(verifyResult) {
                        callback.displayTitle(R.string.set_pin_msg_success);
                        callback.displaySubtitle(0, false);
                        setUpScreen(pinTarget,  callback);
                    }
                    else {
                        numPinMismatch = numPinMismatch + 1;
                        // On the fifth failure (count 4 to 5) the pin is blocked and setUpScreen
                        // shows the block notice; stateIndex -1 then makes the next key after the
                        // block restart the steps.
                        if(numPinMismatch >= 5) {
                            PinUtils.setBlocked(getContext());
                            callback.mayBackOut(false);

                            setUpScreen(pinTarget,  callback);

                            numPinMismatch = 0;
                            stateIndex = -1;
                        }
                        else {
                            callback.displayTitle(R.string.set_pin_msg_mismatch);
                            callback.displaySubtitle(0, false);
                        }
                    }
                }
                break;


            case 13:						//this is the display fingerprint button
                // A successful prompt moves to the next step; on failure the error code decides
                // whether the subtitle is cleared, shows the failed message or shows the general
                // error.
                callback.showBioDialog(BiometricDialogProvider.BiometricDialogType.PROMPT, (type, success, errorCode) -> {
                    if(success) {
                        setUpScreen(pinTarget,  callback);
                    }
                    else if(errorCode == 13 || errorCode == 10) {
                        callback.displaySubtitle(0, false);
                    }
                    else if(errorCode == 7 || errorCode == 9) {
                        callback.displaySubtitle(R.string.strength_fingerprint_failed, true);
                    }
                    else {
                        callback.displaySubtitle(R.string.strength_fingerprint_error, true);
                    }
                });
                break;

            case 12:						//this is the later button
                // Ends the flow without marking the pin as checked, unlike reaching the end of the
                // steps.
                callback.onDone(pinTarget);
                return;


            default:						//this are normal character capture
                // Every other code is stored as a digit on any step, but only the set step shows a
                // strength rating.
                callback.addPip();

                currentPin.add(pin);

                callback.displayDebugMessage(String.format("current %s vs initial %s", printPIN(currentPin), printPIN(initialPin)));
                if(getState() == PIN_OPS_SET) {

                    // For example, 5 digits is at least 4 but under 7, so the subtitle reads weak.
                    if(currentPin.size() < PIN_LENGTH_SHORT) {
                        callback.displayTitle(R.string.set_pin_msg_enroll);
                        callback.displaySubtitle(R.string.strength_too_short, false);
                    }
                    else if(currentPin.size() < PIN_LENGTH_WEAK) {
                        callback.displayTitle(R.string.set_pin_msg_enroll);
                        callback.displaySubtitle(R.string.strength_weak, false);
                    }
                    else if(currentPin.size() < PIN_LENGTH_MODERATE) {
                        callback.displayTitle(R.string.set_pin_msg_enroll);
                        callback.displaySubtitle(R.string.strength_moderate, false);
                    }
                    else {
                        callback.displayTitle(R.string.set_pin_msg_enroll);
                        callback.displaySubtitle(R.string.strength_strong, false);
                    }
                }

                break;
        }
    }



}
