/*
 * Holds the state of a pin-based authentication screen: state codes, references to a ten-digit
 * keypad with two control buttons, byte lists for a first and a current pin entry, a list of entry
 * indicators, counters for typed digits and failures, and the current state and modal. It fulfils
 * the AuthenticationLogicUI contract and TentaDialogListener, so a host screen can route view
 * clicks, permission results and dialog button events to one object.
 */
package com.torbelix.android.fragments.main.pin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torbelix.android.logic.TentaDialogListener;

import java.util.ArrayList;

/**
 * Mimic authentication method: legacy pin-based authentication
 */
public final class LegacyPinLogic extends AuthenticationLogicUI implements TentaDialogListener {

    /**
     * State codes kept in mState; the numbers match the same-named constants in ModernPinLogic, so
     * a given state value means the same thing in both classes.
     */
    private static final int STATE_STARTUP = 16;
    private static final int STATE_ENTRY = 17;
    private static final int STATE_INTRO = 18;
    private static final int STATE_INCORRECT = 19;
    private static final int STATE_ENROLL = 20;
    private static final int STATE_CONFIRM = 22;
    private static final int STATE_SUCCESS = 24;

    private static final int ENTRY_MODE_MASK = 0x01;

    private static final int MODAL_UNKNOWN = 0;
    private static final int MODAL_INFORMATIONAL = 1;

    private static final int VIBRATE_TIME_MS = 30;

    /**
     * Digits are stored as boxed Byte values; both lists are final, so the same list objects last
     * for the whole life of this logic object.
     */
    private final ArrayList<Byte> initialPin = new ArrayList<>();
    private final ArrayList<Byte> currentPin = new ArrayList<>();
    /**
     * Six is only an initial capacity hint; the list still starts empty until indicators are
     * added.
     */
    private final ArrayList<RadioButton> pins = new ArrayList<>(6);
    private Button btnLater;
    private Button btnSetPin;

    private ImageButton btnC;
    private ImageButton btnX;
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

    private TextView pinInstruction;
    private TextView pinStrength;

    /**
     * Counters start at zero for each new logic instance.
     */
    private int mPipCounter = 0;
    private int mFailureCounter = 0;
    /**
     * A new instance begins in STATE_STARTUP before any input is handled.
     */
    private int mState = STATE_STARTUP;
    private int mCurrentModal = MODAL_UNKNOWN;

    /**
     * Pins shorter than four digits fall below this bound.
     */
    private static final int MINIMUM_PIN_LENGTH = 4;

    @Override
    public int getLayoutResource() {
        return 0;
    }

    @Override
    public void init() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPositiveClicked(DialogFragment dialog) {

    }

    @Override
    public void onNegativeClicked(DialogFragment dialog) {

    }

    @Override
    public void onDismissed(DialogFragment dialog) {

    }
}
