/*
 * Lets the user enter a new address and request a change from the current one. The current address
 * arrives through the observed auth target and unlocks the editor. The auth type decides the
 * pattern, hint and keyboard of the field, and each type change rebuilds the InputWatcher. The
 * watcher reports valid text through onValidityChanged, which stores it and enables the change
 * button. A tap on that button hands both addresses to the listener.
 */
package com.torbelix.android.client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Html;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.AuthType;
import com.torbelix.android.util.InputWatcher;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * The change e-mail fragment.
 *
 * @see AuthPage#OP_CHANGE_EMAIL
 */
public class ChangeEmailFragment extends AuthFragment implements InputWatcher.ValidityListener, TextView.OnEditorActionListener {
    private InputWatcher inputWatcher;
    private Button btnChange;
    private String currentEmailAddress;
    private String emailAddress;

    public ChangeEmailFragment() {
        super(AuthPage.OP_CHANGE_EMAIL);
        // Set in the constructor because AuthFragment reads it once, before the first inflate.
        // Without it onAuthTargetChanged never runs and the editor stays disabled.
        observeAuthTarget = true;
    }

    @Override
    ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_change_email, container, false);
    }

    @Override
    void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        super.init(content, savedInstanceState);

        btnChange = (Button) content.findViewById(R.id.auth_btn_change);
        btnChange.setOnClickListener(this);

        TextInputEditText editor = (TextInputEditText) content.findViewById(R.id.editor);
        // Stays disabled until onAuthTargetChanged supplies a non-empty current address.
        editor.setEnabled(false);
        editor.setOnEditorActionListener(this);
    }

    @Override
    void setupContent(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        super.setupContent(content, savedInstanceState);
    }

    @Override
    void onAuthTargetChanged(@Nullable String target) {
        super.onAuthTargetChanged(target);
        currentEmailAddress = target;

        TextView current = (TextView) content.findViewById(R.id.auth_current_email);
        // The current address is placed into a string resource that is rendered as HTML, so markup
        // in that resource styles the text.
        current.setText(Html.fromHtml(getString(R.string.auth_chemail_current, currentEmailAddress)));

        TextInputEditText editor = (TextInputEditText) content.findViewById(R.id.editor);
        // A null or empty target keeps the field disabled.
        editor.setEnabled(!StringUtils.isEmpty(currentEmailAddress));
    }

    @Override
    public void onClick(View v) {
        if (fragmentListener == null)
            return;

        switch (v.getId()) {
            case R.id.auth_btn_change:
                // The button is enabled only after onValidityChanged has accepted an input that
                // differs from the current address, so emailAddress holds that last validated
                // value.
                fragmentListener.onChangeEmailClicked(currentEmailAddress, emailAddress);
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onValidityChanged(int textLayoutId, @Nullable String emailAddress) {
        if (textLayoutId == R.id.input_layout) {
            this.emailAddress = emailAddress;
            // A null value means the input failed validation. Retyping the current address exactly
            // passes the pattern but is equal to currentEmailAddress, so the button stays
            // disabled.
            btnChange.setEnabled(emailAddress != null && !emailAddress.equals(currentEmailAddress));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.editor:
                // Returns false once the click went through, letting the editor's default action
                // proceed. Otherwise it consumes the action, so an invalid entry does nothing.
                return !(btnChange.isEnabled() && btnChange.performClick());

            default:
                return false;
        }
    }

    @Override
    void onAuthTypeChanged(@NonNull AuthType type) {
        super.onAuthTypeChanged(type);
        TextInputLayout hintInput = (TextInputLayout) content.findViewById(R.id.input_layout);
        TextInputEditText input = (TextInputEditText) content.findViewById(R.id.editor);

        Pattern validator;
        int hint;
        int error;
        int inputType;
        switch (type) {
            case SMS:
                // Requires a + or 00 prefix, then 7 to 15 digits, each but the last optionally
                // followed by one space. "+12 345 678" has 8 digits and matches; "+12345" has 5
                // and fails.
                validator = Pattern.compile("^((\\+)|(00))(?:[0-9] ?){6,14}[0-9]$");
                hint = R.string.auth_input_phone_hint;
                error = R.string.auth_input_phone_error;
                inputType = EditorInfo.TYPE_CLASS_PHONE;
                break;

            case EMAIL:
            default:
                validator = Patterns.EMAIL_ADDRESS;
                hint = R.string.auth_input_email_hint;
                error = R.string.auth_input_email_error;
                inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
        }

        hintInput.setHint(getString(hint));

        if (inputWatcher != null) {
            // The previous watcher is removed so that only the current type's pattern validates
            // the text.
            input.removeTextChangedListener(inputWatcher);
        }

        inputWatcher = new InputWatcher(hintInput, validator, error, error).setValidityListener(this);

        input.setInputType(inputType);
        input.addTextChangedListener(inputWatcher);
        // Clearing the field drops text typed under the previous type, which the new pattern may
        // not accept.
        input.setText("");
    }
}
