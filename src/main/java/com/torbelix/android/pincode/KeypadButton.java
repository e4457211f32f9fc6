package com.torbelix.android.pincode;

/**
 * A key of the PIN keypad (a digit, an action or a link), as the keypad organizer drives it: each key
 * reports its value to one click handler and can be shown or hidden.
 */
public interface KeypadButton {

    /** The value this key reports when pressed: a digit, or an action code. */
    byte getValue();

    /** Shows the key, or hides it so that it takes no space. */
    void toggleVisibility(boolean visible);

    /** Sets the one handler that receives this key's value on each press; null removes it. */
    void setClickHandler(ClickHandler handler);

    /** Receives the value of a pressed key. */
    interface ClickHandler {
        void onClick(byte value);
    }
}
