/*
 * Collects a confirmation code and sends it for one of several operations, such as login, e-mail
 * change or account deletion. init fixes the source operation once, from the "source_op" argument
 * or the account state, and fits the buttons and hint to it. setupContent rereads the auth target
 * on every view creation. Each auth type delivery relabels the screen, rebuilds the InputWatcher,
 * refills the field from the "auth_code" argument and calls confirm. confirm clicks the confirm
 * button shortly afterwards if the code was accepted, and the listener receives the code together
 * with the source operation.
 */
package com.torbelix.android.client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.AuthType;
import com.torbelix.android.client.model.Account;
import com.torbelix.android.util.InputWatcher;

import java.util.regex.Pattern;

/**
 * The confirmation fragment for all confirm actions.
 *
 * @see AuthPage#OP_CONFIRM
 */
public class ConfirmFragment extends AuthFragment implements InputWatcher.ValidityListener, TextView.OnEditorActionListener {
    /**
     * Accepts hex digits and spaces, at least 7 characters in all. "ab12 cd3" qualifies, while
     * "12345" is too short.
     */
    private static final Pattern AUTH_CODE_PATTERN = Pattern.compile("[0-9a-fA-F ]{7,}");

    private String target;
    private String authCode;
    private Button btnConfirm;
    /**
     * Fixed in init, which runs once per instance. Arguments merged later through
     * AuthPage.getFragment therefore do not change it.
     */
    private AuthOp sourceOperation;
    private InputWatcher inputWatcher;

    public ConfirmFragment() {
        super(AuthPage.OP_CONFIRM);
    }

    @Override
    ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_confirm, container, false);
    }

    @Override
    void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        super.init(content, savedInstanceState);

        {
            // The source operation comes from the "source_op" argument by enum name; without it
            // the account state decides, and an unknown name means CONFIRM_LOGIN.
            String opArg = getArguments() == null ? null : getArguments().getString("source_op");
            if (opArg == null) {
                sourceOperation = Account.getInstance().getState() == Account.State.CHANGING_EMAIL ? AuthOp.CONFIRM_EMAILCHANGE : AuthOp.CONFIRM_LOGIN;
            } else {
                try {
                    // valueOf needs the exact constant name, so a lower-case "confirm_delete" also
                    // lands on CONFIRM_LOGIN.
                    sourceOperation = AuthOp.valueOf(opArg);
                } catch (IllegalArgumentException ignored) {
                    sourceOperation = AuthOp.CONFIRM_LOGIN;
                }
            }
        }

        content.findViewById(R.id.auth_btn_open_app)
                .setOnClickListener(this);

        View btnResend = content.findViewById(R.id.auth_btn_resend);
        btnResend.setOnClickListener(this);
        btnResend.setVisibility(sourceOperation == AuthOp.CONFIRM_LOGIN ? View.VISIBLE : View.GONE);

        btnConfirm = (Button) content.findViewById(R.id.auth_btn_confirm);
        btnConfirm.setOnClickListener(this);

        TextInputEditText editor = (TextInputEditText) content.findViewById(R.id.editor);
        editor.setOnEditorActionListener(this);

        TextInputLayout hintInput = (TextInputLayout) content.findViewById(R.id.input_layout);

        // Adjust the resend button, the hint and the confirm text to the source operation.
        switch (sourceOperation) {
            case CONFIRM_EMAILCHANGE:
                btnResend.setVisibility(View.GONE);
                hintInput.setHint(getString(R.string.auth_input_confirmationcode_hint));
                btnConfirm.setText(R.string.auth_btn_confirm_email);
                break;

            case CONFIRM_DELETE:
                btnResend.setVisibility(View.GONE);
                hintInput.setHint(getString(R.string.auth_input_confirmationcode_hint));
                btnConfirm.setText(R.string.auth_btn_confirm_delete);
                break;

            // Any other operation, including CONFIRM_LOGIN, gets the login wording and a visible
            // resend button.
            default:
                btnResend.setVisibility(View.VISIBLE);
                hintInput.setHint(getString(R.string.auth_input_activationcode_hint));
                btnConfirm.setText(R.string.auth_btn_login);
                break;
        }
    }

    @Override
    void setupContent(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
        super.setupContent(content, savedInstanceState);
        // Read here rather than in init so a recreated view sees the current target. The target is
        // not observed, so a later change is picked up only on the next onCreateView.
        target = authViewModel.AUTH_TARGET().getValue();
    }

    @Override
    public void onClick(View v) {
        if (fragmentListener == null)
            return;

        switch (v.getId()) {
            case R.id.auth_btn_open_app:
                fragmentListener.onOpenAppClicked();
                break;

            case R.id.auth_btn_resend:
                // Resends to the target read in setupContent.
                fragmentListener.onResendClicked(target);
                break;

            case R.id.auth_btn_confirm:
                // authCode is the last value onValidityChanged accepted, and the button is enabled
                // only while that value is non-null.
                fragmentListener.onConfirmClicked(authCode, sourceOperation);
                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    public void onValidityChanged(int textLayoutId, @Nullable String authCode) {
        if (textLayoutId == R.id.input_layout) {
            this.authCode = authCode;
            btnConfirm.setEnabled(authCode != null);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.editor:
                // Returns false once the click went through; otherwise it consumes the action.
                return !(btnConfirm.isEnabled() && btnConfirm.performClick());

            default:
                return false;
        }
    }

    /**
     * The 50 ms delay lets the click run after the current call chain returns. It clicks only if
     * btnConfirm is enabled at that moment, so an unaccepted code is never sent.
     */
    public void confirm() {
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (btnConfirm.isEnabled()) {
                    btnConfirm.performClick();
                }
            }
        }, 50);
    }

    @Override
    void onAuthTypeChanged(@NonNull AuthType type) {
        super.onAuthTypeChanged(type);
        int title;
        int body;
        int button;
        int inputType;
        switch (type) {
            case SMS:
                title = R.string.auth_confirm_title_sms;
                body = R.string.auth_confirm_body_phone;
                button = R.string.auth_btn_open_smses;
                inputType = EditorInfo.TYPE_CLASS_NUMBER;
                break;

            case EMAIL:
            default:
                title = R.string.auth_confirm_title_email;
                // Under EMAIL, a delete confirmation gets its own body text, and every other
                // operation shares the e-mail text.
                body = sourceOperation == AuthOp.CONFIRM_DELETE ? R.string.auth_confirm_body_delete : R.string.auth_confirm_body_email;
                button = R.string.auth_btn_open_mails;
                inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                break;
        }
        ((TextView) content.findViewById(R.id.auth_title)).setText(title);
        ((TextView) content.findViewById(R.id.auth_body)).setText(getString(body, target));
        ((TextView) content.findViewById(R.id.auth_btn_open_app)).setText(button);

        TextInputLayout hintInput = (TextInputLayout) content.findViewById(R.id.input_layout);
        TextInputEditText input = (TextInputEditText) content.findViewById(R.id.editor);
        if (inputWatcher != null)
            input.removeTextChangedListener(inputWatcher);
        // The code pattern is the same for both types and only the keyboard differs: digits for
        // SMS, plain text without suggestions for e-mail.
        inputWatcher = new InputWatcher(hintInput, AUTH_CODE_PATTERN, R.string.auth_input_activationcode_help, 0)
                .setValidityListener(this);
        input.setInputType(inputType);
        input.addTextChangedListener(inputWatcher);

        // Every auth type delivery resets the field to the "auth_code" argument, or to empty when
        // there is none, replacing anything typed. confirm then submits a valid code from the
        // arguments without a tap.
        input.setText(getArguments() == null ? null : getArguments().getString("auth_code"));
        confirm();
    }
}
