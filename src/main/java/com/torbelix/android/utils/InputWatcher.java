/*
 * Validates a text field on each edit and reports validity through an optional listener. Non-empty
 * text is first checked against an exclusion list, compared after trimming. Text that is not
 * excluded must match the whole pattern, untrimmed. Empty text shows the helper text and counts as
 * invalid. Error and helper texts are string resource ids, where 0 for an error text means no
 * error message is shown.
 */
package com.torbelix.android.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Generic watcher to check that a user input (String) fulfills the given REGEX
 * pattern. If yes then error message will be cleared. Otherwise, an error
 * message is triggered.
 * To find out when a valid content is provided, an interface listener is
 * provided via {@link #setValidityListener(ValidityListener)}.
 */
public class InputWatcher implements TextWatcher {

    private final TextInputLayout input;
    private final Pattern pattern;
    private final int helperText;
    private final int errorText;
    /**
     * Shown for excluded content; when 0, errorText is used instead, and with both 0 no error is
     * shown.
     */
    private final int excludedErrorText;
    private final ArrayList<String> excludedContent = new ArrayList<>();
    /**
     * Last validity reported to the listener; it starts false, so an invalid first edit sends no
     * event.
     */
    private boolean validInput;
    private ValidityListener validityListener;

    public interface ValidityListener {
        void onValidityChanged(int inputId, String value);
    }

    public InputWatcher(TextInputLayout input, Pattern pattern, int helperText, int errorText) {
        // Excluded content then shares the ordinary error text.
        this(input, pattern, helperText, errorText, errorText);
    }

    public InputWatcher(TextInputLayout input, Pattern pattern, int helperText, int errorText, int excludedErrorText) {
        this.input = input;
        this.pattern = pattern;
        this.helperText = helperText;
        this.errorText = errorText;
        this.excludedErrorText = excludedErrorText;
        if (errorText != 0) {
            input.setHelperText("");
        }
    }


    public void addExclusion(String content) {
        this.excludedContent.add(content);
    }

    public void clearExclusions() {
        this.excludedContent.clear();
    }

    public InputWatcher setValidityListener(ValidityListener validityListener) {
        this.validityListener = validityListener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean valid = false;
        CharSequence error = "";
        if (s != null && s.length() != 0) {
            if (errorText != 0) {
                input.setHelperText("");
            }
            if (this.excludedContent.contains(s.toString().trim())) {
                if (excludedErrorText == 0) {
                    if (errorText != 0) {
                        error = getString(errorText);
                    }
                } else {
                    error = getString(excludedErrorText);
                }
            } else {
                valid = pattern.matcher(s).matches();
                if (!valid && errorText != 0) {
                    error = getString(errorText);
                }
            }
            // setError is called only when the message text differs from the current one.
            if (!StringUtils.equals(input.getError(), error)) {
                input.setError(error);
            }
            setValid(s.toString(), valid);
        } else {
            // Empty or null text turns the error off and brings the helper text back.
            input.setErrorEnabled(false);
            input.setHelperText(getString(helperText));
            setValid("", false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do
    }

    private CharSequence getString(int resName, Object ...args) {
        return input.getContext().getString(resName, args);
    }

    /**
     * The listener gets the field's view id, plus the value when valid or null when invalid. For
     * example, typing "ab" then "abc" while both match sends two events, while two invalid edits
     * in a row after a valid one send a single null event.
     */
    private void setValid(String value, boolean valid) {
        // Always signal a valid input; signal an invalid input only when the validity changed
        if (this.validInput != valid || valid) {
            this.validInput = valid;
            if (this.validityListener != null) {
                this.validityListener.onValidityChanged(this.input.getId(), valid ? value : null);
            }
        }
    }

}
