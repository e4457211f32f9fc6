/*
 * Collects a confirmation code and submits it through the host's doConfirm, together with the
 * email and the operation being confirmed. init picks that operation from the navigation arguments
 * or the account state, then adapts the hint, button label and resend visibility to it. onResume
 * reloads the email and any preset code and rebuilds the InputWatcher that validates the code and
 * feeds onValidityChanged. It then calls confirm(), which clicks the confirm button after a short
 * delay if the button is enabled. The keyboard editor action reaches the same button.
 */
package com.torbelix.android.fragments.main.auth;

import android.os.Bundle;
import android.text.InputType;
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
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.AuthViewModel;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.fragments.main.AuthFragmentArgs;
import com.torbelix.android.utils.InputWatcher;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ConfirmFragment extends AuthBaseFragment implements
        InputWatcher.ValidityListener, TextView.OnEditorActionListener {

    /**
     * Accepts seven or more characters, each a hexadecimal digit or a space; for example "1a2b
     * 3c4" has eight allowed characters and fits, while "12345" is too short.
     */
    private static final Pattern AUTH_CODE_PATTERN = Pattern.compile("[0-9a-fA-F ]{7,}");

    /**
     * email is what the page shows and sends; authCode holds the code from the arguments until the
     * watcher reports a valid one.
     */
    private String email, authCode;

    /**
     * Operation this page confirms, fixed in init and used both to label the page and as the
     * doConfirm argument.
     */
    private AuthOp sourceOperation;

    private Button btnConfirm;

    private InputWatcher inputWatcher;

    public ConfirmFragment() {
        super(AuthPage.OP_CONFIRM);
    }

    @Override
    protected void init(@NonNull ViewGroup rootView, @Nullable Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);

        AuthFragmentArgs args = AuthFragmentArgs.fromBundle(requireArguments());

        // A negative confirmOp means the caller did not choose one, so the account's state decides.
        if (args.getConfirmOp() < 0) {
            // An account changing its email is confirming the email change
            sourceOperation = Account.getInstance().getState() == Account.State.CHANGING_EMAIL
                    ? AuthOp.CONFIRM_EMAILCHANGE
                    : AuthOp.CONFIRM_LOGIN;
        } else {
            try {
                // A non-negative confirmOp is an ordinal into AuthOp.values(); for example 0
                // selects the first declared constant.
                sourceOperation = AuthOp.values()[args.getConfirmOp()];
            } catch (IllegalArgumentException e) {
                sourceOperation = AuthOp.CONFIRM_LOGIN;
            }
        }

        TextInputEditText editor = rootView.findViewById(R.id.editor);
        editor.setOnEditorActionListener(this);

        TextInputLayout inputLayout = rootView.findViewById(R.id.input_layout);

        rootView.findViewById(R.id.auth_btn_open_app)
                .setOnClickListener(view -> authListener.openEmailApp());

        View btnResend = rootView.findViewById(R.id.auth_btn_resend);

        btnResend.setOnClickListener(view -> {
            // Resending uses the email loaded in onResume, and the field is cleared so the
            // previously typed code is not left behind.
            authListener.doResend(email);
            editor.setText(null);
        });

        btnResend.setVisibility(sourceOperation == AuthOp.CONFIRM_LOGIN ? View.VISIBLE : View.GONE);

        btnConfirm = rootView.findViewById(R.id.auth_btn_confirm);
        btnConfirm.setOnClickListener(view -> onConfirmClicked());

        // Sets the final hint, button label and resend visibility per operation: email-change and
        // delete confirmations hide resend, and every other operation shows it with the login
        // wording.
        switch (sourceOperation) {
            case CONFIRM_EMAILCHANGE:
                btnResend.setVisibility(View.GONE);
                inputLayout.setHint(getString(R.string.auth_input_confirmationcode_hint));
                btnConfirm.setText(R.string.auth_btn_confirm_email);
                break;
            case CONFIRM_DELETE:
                btnResend.setVisibility(View.GONE);
                inputLayout.setHint(getString(R.string.auth_input_confirmationcode_hint));
                btnConfirm.setText(R.string.auth_btn_confirm_delete);
                break;
            case CONFIRM_LOGIN:
            default:
                btnResend.setVisibility(View.VISIBLE);
                inputLayout.setHint(getString(R.string.auth_input_activationcode_hint));
                btnConfirm.setText(R.string.auth_btn_login);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AuthFragmentArgs args = AuthFragmentArgs.fromBundle(requireArguments());

        // Load email set in the AuthViewModel or optionally given in this page's parameters
        email = AuthViewModel.getAuthEmail();
        if (email == null) {
            email = args.getEmailAddress();
        }

        authCode = args.getConfirmationCode();

        // Deletion gets its own body text, and every other operation uses the email wording.
        final int bodyRes = (sourceOperation == AuthOp.CONFIRM_DELETE)
                ? R.string.auth_confirm_body_delete
                : R.string.auth_confirm_body_email;

        // A blank email is replaced by a placeholder string, so the body is never formatted with
        // an empty address.
        String printedEmailOrHolder = StringUtils.isNotBlank(email)
                ? email
                : getString(R.string.auth_confirm_your_email_placeholder);

        View rootView = requireView();

        TextView title = rootView.findViewById(R.id.auth_title);
        title.setText(R.string.auth_confirm_title_email);

        TextView body = rootView.findViewById(R.id.auth_body);
        body.setText(getString(bodyRes, printedEmailOrHolder));

        TextView btnOpenApp = rootView.findViewById(R.id.auth_btn_open_app);
        btnOpenApp.setText(R.string.auth_btn_open_mails);


        TextInputLayout inputLayout = rootView.findViewById(R.id.input_layout);

        // A fresh watcher is built on every resume and reports the validity of the typed code to
        // onValidityChanged.
        InputWatcher inputWatcher = new InputWatcher(inputLayout, AUTH_CODE_PATTERN,
                R.string.auth_input_activationcode_help, 0).setValidityListener(this);


        TextInputEditText editor = rootView.findViewById(R.id.editor);

        editor.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS |
                InputType.TYPE_CLASS_TEXT);

        // The watcher from an earlier resume is removed first, so only the current one drives the
        // confirm button.
        if (this.inputWatcher != null) {
            editor.removeTextChangedListener(this.inputWatcher);
        }
        this.inputWatcher = inputWatcher;
        editor.addTextChangedListener(inputWatcher);

        // Preset the field if raw code was set in the fragment's params
        editor.setText(StringUtils.trimToNull(authCode));

        // Launch the confirmation automatically (after a short delay)
        confirm();
    }

    // ******************************************************************************
    // Input listener and events
    // ******************************************************************************

    private void onConfirmClicked() {
        // Sends the stored code, operation and email; onValidityChanged only enables the button
        // for a non-blank code.
        authListener.doConfirm(authCode, sourceOperation, email);
    }

    @Override
    public void onValidityChanged(int watchedViewId, String validText) {
        if (watchedViewId == R.id.input_layout) {
            // A null or blank result from the watcher leaves the confirm button disabled.
            authCode = validText;
            btnConfirm.setEnabled(StringUtils.isNotBlank(authCode));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.editor) {
            // Returns false once the enabled button has run its click handler; otherwise returns
            // true, which consumes the editor action.
            return !(btnConfirm.isEnabled() && btnConfirm.performClick());
        }
        return false;
    }

    /**
     * Runs at the end of onResume, after the preset code was set. It clicks only if the watcher
     * left the button enabled, so without a valid code nothing is sent.
     */
    public void confirm() {
        // Auto confirm after short delay
        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (btnConfirm.isEnabled()) {
                    btnConfirm.performClick();
                }
            }
        }, 50l);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.authpage_confirm;
    }
}
