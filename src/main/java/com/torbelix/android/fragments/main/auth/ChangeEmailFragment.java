/*
 * Lets a signed-in user type a new email address and submit it, with the current address, through
 * the host's doChangeEmail. The current address arrives in onAuthEmailChanged, fed by the base
 * fragment's observer on AuthViewModel.AUTH_EMAIL. That method shows the address, makes it the
 * watcher's only exclusion and decides whether the editor is enabled. The InputWatcher reports
 * validity back through onValidityChanged, which stores the candidate and enables the change
 * button. The keyboard's editor action reuses that button.
 */
package com.torbelix.android.fragments.main.auth;

import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torbelix.android.R;
import com.torbelix.android.utils.InputWatcher;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ChangeEmailFragment extends AuthBaseFragment implements
        InputWatcher.ValidityListener, TextView.OnEditorActionListener {

    private Button btnChange;

    private InputWatcher inputWatcher;

    private String currentEmailAddress;

    /**
     * Last address the watcher reported as valid, or null when it reports none; this is what the
     * change button submits.
     */
    private String emailAddress;

    public ChangeEmailFragment() {
        super(AuthPage.OP_CHANGEEMAIL);
    }

    @Override
    protected void init(@NonNull ViewGroup rootView, @Nullable Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);

        // Change button
        btnChange = rootView.findViewById(R.id.auth_btn_change);
        btnChange.setOnClickListener(v -> authListener.doChangeEmail(currentEmailAddress, this.emailAddress));

        TextInputEditText editor = rootView.findViewById(R.id.editor);
        // Stays disabled until onAuthEmailChanged receives a non-blank current address, so nothing
        // can be typed before the old address is known.
        editor.setEnabled(false);
        editor.setOnEditorActionListener(this);
    }

    @Override
    protected void setupContent(@NonNull View rootView) {
        super.setupContent(rootView);

        TextInputLayout inputLayout = rootView.findViewById(R.id.input_layout);
        TextInputEditText editor = rootView.findViewById(R.id.editor);

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;

        inputLayout.setHint(getString(R.string.auth_input_email_hint));

        // Remove the formerly set listener if any (used to set the excluded address depending on
        // the account's current address)
        if (inputWatcher != null) {
            // setupContent can run again on the same fragment, so the previous watcher is detached
            // and only one watcher validates the editor.
            editor.removeTextChangedListener(inputWatcher);
        }

        // Input editor
        inputWatcher = new InputWatcher(inputLayout, emailPattern,
                R.string.auth_input_email_error, R.string.auth_input_email_error,
                R.string.auth_input_email_error_excluded).setValidityListener(this);

        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editor.addTextChangedListener(inputWatcher);
        // Clearing the field passes through the newly attached watcher, so earlier input is
        // dropped and validity starts again from empty text.
        editor.setText("");
    }

    @Override
    protected void onAuthEmailChanged(@Nullable String currentEmailAddress) {
        super.onAuthEmailChanged(currentEmailAddress);

        this.currentEmailAddress = currentEmailAddress;

        View rootView = requireView();
        TextView curEmail = rootView.findViewById(R.id.auth_current_email);
        // Exclusions are rebuilt on each emission, so only the latest current address is rejected,
        // and a blank address leaves no exclusion at all.
        inputWatcher.clearExclusions();
        if (StringUtils.isNotBlank(currentEmailAddress)) {
            inputWatcher.addExclusion(currentEmailAddress);
        }
        curEmail.setText(Html.fromHtml(getString(R.string.auth_chemail_current, this.currentEmailAddress)));
        ((TextInputEditText) rootView.findViewById(R.id.editor))
                .setEnabled(StringUtils.isNotBlank(this.currentEmailAddress));
    }

    // *****************************************************************
    // Validity listener
    // *****************************************************************

    @Override
    public void onValidityChanged(int watchedViewId, String validText) {
        if (watchedViewId == R.id.input_layout) {
            emailAddress = validText;
            // Enabled only for a valid address that differs from the current one; typing exactly
            // the current address leaves it disabled even though the pattern matches.
            btnChange.setEnabled(
                    validText != null && !validText.equals(currentEmailAddress)
            );
        }
    }

    // *****************************************************************
    // Actions
    // *****************************************************************

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.editor) {
            // Returns false once the enabled button has run its click handler; otherwise returns
            // true, which consumes the editor action without submitting.
            return !(btnChange.isEnabled() && btnChange.performClick());
        }
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.authpage_changeemail;
    }
}
