/*
 * Collects an email address and starts login or registration through the host's doLogin.
 * setupContent picks the title, body and terms text from a new_purchase argument or from the
 * two-year deal's eligibility. It then attaches an InputWatcher that checks the address against
 * the platform email pattern and presets the field from an email argument. onValidityChanged
 * stores the address and enables the login button. A preset address is submitted automatically
 * shortly afterwards, and the keyboard editor action uses the same button.
 */
package com.torbelix.android.fragments.main.auth;

import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Gravity;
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
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.logic.InteractionManager;
import com.torbelix.android.utils.InputWatcher;
import com.torbelix.android.utils.TentaUtils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class LoginFragment extends AuthBaseFragment implements
        InputWatcher.ValidityListener, TextView.OnEditorActionListener {

    private Button btnRegisterLogin;

    private InputWatcher inputWatcher;

    /**
     * Last valid address from the watcher, or null when it reports none; onLoginClicked sends it
     * as is.
     */
    private String email;

    public LoginFragment() {
        super(AuthPage.OP_LOGIN);
    }

    @Override
    protected void init(@NonNull ViewGroup rootView, @Nullable Bundle savedInstanceState) {
        super.init(rootView, savedInstanceState);

        // Login button
        btnRegisterLogin = rootView.findViewById(R.id.auth_btn_login);
        btnRegisterLogin.setOnClickListener(v -> onLoginClicked());

        TextInputEditText editor = rootView.findViewById(R.id.editor);
        editor.setOnEditorActionListener(this);

        // Records a LOGIN_OPEN interaction each time init runs.
        InteractionManager.record(new InteractionManager.TEvent(InteractionManager.IT.LOGIN_OPEN));
    }

    @Override
    protected void setupContent(@NonNull View rootView) {
        super.setupContent(rootView);

        TextView title = rootView.findViewById(R.id.auth_title);
        TextView body = rootView.findViewById(R.id.auth_body);
        TextView tos = rootView.findViewById(R.id.auth_tos);

        // LinkMovementMethod makes links inside the body and terms text tappable.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        tos.setMovementMethod(LinkMovementMethod.getInstance());

        Bundle args = getArguments();

        // New purchase?
        if (args != null && args.getBoolean("new_purchase", false)) {
            // The new_purchase flag takes priority over any deal and switches the terms to the pro
            // wording.
            title.setText(R.string.auth_login_title_newpurchase);

            body.setText(R.string.auth_login_body_newpurchase);
            tos.setText(R.string.auth_tos_pro);

        } else {
            // The deal text is used only when a context exists, the deal is found and the user is
            // eligible; the deal's expiry is formatted with DF_PROFILE into the body.
            Deal two = Deal.get(requireContext(), Deal.TWOYEARSDEAL);

            if (this.getContext() != null && two != null
                    && Deal.isUserEligible(getContext(), Deal.TWOYEARSDEAL)) {
                title.setText(R.string.auth_login_title_deal_2yd);
                body.setText(getString(R.string.auth_login_body_deal_2yd,
                        TentaUtils.DF_PROFILE.format(two.expiresAt)));
                body.setGravity(Gravity.START);
            } else {
                title.setText(R.string.auth_login_title_default);
                body.setText(R.string.auth_login_body_default);
            }

            // Both non-purchase branches show the free terms.
            tos.setText(R.string.auth_tos_free);
        }

        TextInputLayout inputLayout = rootView.findViewById(R.id.input_layout);
        TextInputEditText editor = rootView.findViewById(R.id.editor);

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        // An email argument, if any, becomes the preset text and drives the automatic login below.
        String preset = getArguments() == null ? null : getArguments().getString("email");

        inputLayout.setHint(getString(R.string.auth_input_email_hint));

        // Remove the formerly set listener if any
        if (inputWatcher != null) {
            // setupContent may run again, so the old watcher is removed before a new one is added.
            editor.removeTextChangedListener(inputWatcher);
        }

        // Input editor
        inputWatcher = new InputWatcher(inputLayout, emailPattern,
                R.string.auth_input_email_error, R.string.auth_input_email_error)
                .setValidityListener(this);

        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editor.addTextChangedListener(inputWatcher);
        // The preset goes through the watcher just attached, which decides whether the button is
        // enabled when the delayed check runs.
        editor.setText(preset);

        // Auto attempt login when a pre-filled email address was set
        String prefilled = preset;
        // After 50 ms, a non-blank preset is submitted only if the button is enabled, so an
        // invalid preset waits for the user, and a null or blank preset never submits on its own.
        rootView.postDelayed(() -> {
            if (StringUtils.isNotBlank(prefilled)) {
                if (btnRegisterLogin.isEnabled()) {
                    btnRegisterLogin.performClick();
                }
            }
        }, 50L);
    }

    private void onLoginClicked() {
        authListener.doLogin(email);
    }

    // ******************************************************************************
    // Input listener and events
    // ******************************************************************************

    @Override
    public void onValidityChanged(int watchedViewId, String validText) {
        if (watchedViewId == R.id.input_layout) {
            email = validText;
            // Any non-null valid text enables login; unlike the email-change page, no address is
            // excluded here.
            btnRegisterLogin.setEnabled(validText != null);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.editor) {
            // Returns false once the enabled button has run its click handler; otherwise returns
            // true, which consumes the editor action.
            return !(btnRegisterLogin.isEnabled() && btnRegisterLogin.performClick());
        }
        return false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.authpage_login;
    }
}
