/*
 * Declares the fields of a state-driven pin screen built on its own keypad: state and modal codes,
 * digit and control buttons, lists for the first and current pin entries, indicator radio buttons,
 * label views, counters and a blocked flag. It fulfils AuthenticationLogicUI and
 * TentaDialogListener so a host can send it clicks, permission results and dialog events. Many
 * fields are package-private rather than private, which lets ModernFingerprintPinLogic in the same
 * package drive the same state machine and labels from its fingerprint callback.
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
 * Modern PIN logic implementation: state-based transitions with home-grown keypad.
 */
public class ModernPinLogic extends AuthenticationLogicUI implements TentaDialogListener {

    protected static final String TAG_FINGERPINT = "FINGERPRINT";

    private static final int STATE_STARTUP = 16;

    /**
     * Package-visible so the fingerprint subclass can compare and assign these states on mState.
     */
    static final int STATE_ENTRY = 17;
    static final int STATE_INTRO = 18;
    private static final int STATE_INCORRECT = 19;
    static final int STATE_ENROLL = 20;
    static final int STATE_CONFIRM = 22;
    static final int STATE_SUCCESS = 24;

    private static final int ENTRY_MODE_MASK = 0x01;

    /**
     * Package-visible default modal; MODAL_INFORMATIONAL stays private to this class.
     */
    static final int MODAL_UNKNOWN = 0;
    private static final int MODAL_INFORMATIONAL = 1;

    private static final int VIBRATE_TIME_MS = 30;

    /**
     * Pins shorter than four digits fall below this bound.
     */
    private static final int MINIMUM_PIN_LENGTH = 4;

    Button btnLater;
    Button btnSetPin;

    ImageButton btnC;
    ImageButton btnX;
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

    /**
     * Both pin lists are final, so the same list objects last for the whole life of the logic.
     */
    final private ArrayList<Byte> initialPin = new ArrayList<>();
    final private ArrayList<Byte> currentPin = new ArrayList<>();

    /**
     * Six is only an initial capacity hint; the list starts empty.
     */
    final private ArrayList<RadioButton> pins = new ArrayList<>(6);

    /**
     * Package-private so the fingerprint subclass can write error and instruction text to the same
     * labels.
     */
    TextView pinInstruction;
    TextView pinStrength;

    private int mPipCounter = 0;
    private int mFailureCounter = 0;
    boolean blocked = false;
    /**
     * Shared state field: the fingerprint callback in the subclass reads and writes it, so both
     * keypad and fingerprint paths move through one state machine.
     */
    int mState = STATE_STARTUP;
    int mCurrentModal = MODAL_UNKNOWN;

    @Override
    public int getLayoutResource() {
        return 0;
    }

    @Override
    public void init() {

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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
