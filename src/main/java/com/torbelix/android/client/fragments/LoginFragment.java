/*
 * Collects the email address, or under the SMS auth type a phone number, that starts login or
 * registration. init wires the button and the editor. setupContent picks the title and body texts.
 * onAuthTypeChanged installs a fresh InputWatcher with the matching pattern and a prefilled value.
 * The watcher reports through onValidityChanged, which keeps the last valid input and enables the
 * button only while one exists. A button click or the editor's action then hands that input to
 * fragmentListener.onRegisterClicked.
 */
package com.torbelix.android.client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.AuthType;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.util.InputWatcher;
import com.torbelix.android.util.TentaUtils;

import java.util.regex.Pattern;

/** Creates e UI for user email address request (login/register). */
public class LoginFragment extends AuthFragment implements InputWatcher.ValidityListener, TextView.OnEditorActionListener {

	/**
	 * Enabled only while the current input matches the active pattern; onEditorAction and the
	 * delayed auto-submit both check this before clicking.
	 */
	private Button btnRegisterLogin;

	private InputWatcher inputWatcher;
	/**
	 * Last valid input reported by the watcher, which is a phone number under SMS; null while the
	 * input is invalid.
	 */
	private String emailAddress;

	public LoginFragment() { super(AuthPage.OP_LOGIN); }

	@Override
	ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_login, container, false);
	}

	@Override
	void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
		super.init(content, savedInstanceState);
		this.btnRegisterLogin = content.findViewById(R.id.auth_btn_login);
		this.btnRegisterLogin.setOnClickListener(this);
		TextInputEditText editor = content.findViewById(R.id.editor);
		editor.setOnEditorActionListener(this);
	}

	@Override
	void setupContent(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
		super.setupContent(content, savedInstanceState);
		TextView tvTitle = content.findViewById(R.id.auth_title);
		TextView tvBody = content.findViewById(R.id.auth_body);
		TextView tvAuthTos = content.findViewById(R.id.auth_tos);
		tvBody.setMovementMethod(LinkMovementMethod.getInstance());
		tvAuthTos.setMovementMethod(LinkMovementMethod.getInstance());

		Bundle args = getArguments();
		// A new purchase gets its own texts and the pro terms, and returns before the deal lookup
		// and the free terms below.
		if(args != null && args.getBoolean("new_purchase", false)) {
			tvTitle.setText(R.string.auth_login_title_newpurchase);
			tvBody.setText(R.string.auth_login_body_newpurchase);
			tvAuthTos.setText(R.string.auth_tos_pro);
			return;
		}

		Deal deal = Deal.get(content.getContext(), Deal.TWOYEARSDEAL);
		// The default texts apply when there is no context, no stored two-year deal, or the user
		// is not eligible for that deal.
		if(getContext() == null || deal == null || !Deal.isUserEligible(getContext(), Deal.TWOYEARSDEAL)) {
			tvTitle.setText(R.string.auth_login_title_default);
			tvBody.setText(R.string.auth_login_body_default);
		} else {
			tvTitle.setText(R.string.auth_login_title_deal_2yd);
			// The deal body embeds the deal's expiry date formatted with DF_PROFILE and is aligned
			// to the start.
			tvBody.setText(getString(R.string.auth_login_body_deal_2yd, TentaUtils.DF_PROFILE.format(deal.expiresAt)));
			tvBody.setGravity(Gravity.START);
		}

		tvAuthTos.setText(R.string.auth_tos_free);
	}

	@Override
	public void onClick(View v) {
		if(this.fragmentListener == null)
			return;

		switch(v.getId()) {
			case R.id.auth_btn_login:
				this.fragmentListener.onRegisterClicked(this.emailAddress);
				break;
			default:
				super.onClick(v);
		}
	}

	@Override
	public void onValidityChanged(int inputID, @Nullable String validInput) {
		switch(inputID) {
			case R.id.input_layout:
				this.emailAddress = validInput;
				this.btnRegisterLogin.setEnabled(validInput != null);
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		switch(view.getId()) {
			case R.id.editor:
				// Returns false after a performed click so the editor's default action handling
				// still runs; with the button disabled it returns true, which consumes the action.
				return !(this.btnRegisterLogin.isEnabled() && this.btnRegisterLogin.performClick());
			default:
				return false;
		}
	}

	@Override
	void onAuthTypeChanged(@NonNull AuthType type) {
		super.onAuthTypeChanged(type);
		TextInputLayout inputLayout = this.content.findViewById(R.id.input_layout);
		TextInputEditText editor = this.content.findViewById(R.id.editor);

		Pattern pattern;
		String inputValue;
		int inputHint, inputError, inputType;
		switch(type) {
			case SMS:
				// A leading plus or 00, then 7 to 15 digits, each optionally followed by one
				// space; for example +123 456 789 passes, while two spaces in a row or a trailing
				// space fail.
				pattern = Pattern.compile("^((\\+)|(00))(?:[0-9] ?){6,14}[0-9]$");
				inputHint = R.string.auth_input_phone_hint;
				inputError = R.string.auth_input_phone_error;
				inputType = InputType.TYPE_CLASS_PHONE;
				inputValue = getArguments() == null ? null : getArguments().getString("phone_nr");
				break;
			default:
				// Every auth type other than SMS validates an email address.
				pattern = Patterns.EMAIL_ADDRESS;
				inputHint = R.string.auth_input_email_hint;
				inputError = R.string.auth_input_email_error;
				inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
				inputValue = getArguments() == null ? null : getArguments().getString("email");
				break;
		}
		inputLayout.setHint(this.getString(inputHint));
		// The previous watcher is removed first; otherwise it would keep validating against the
		// old pattern and also call onValidityChanged.
		if(this.inputWatcher != null)
			editor.removeTextChangedListener(this.inputWatcher);
		this.inputWatcher = new InputWatcher(inputLayout, pattern, inputError, inputError).setValidityListener(this);
		editor.setInputType(inputType);
		editor.addTextChangedListener(this.inputWatcher);
		// Set after the watcher is attached, so a prefilled value from the arguments is validated
		// at once and can enable the button.
		editor.setText(inputValue);

		//action completion
		this.content.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 50 ms after the prefill; if the prefilled value was valid, the button is
				// clicked automatically and the input is submitted without the user acting.
				if(LoginFragment.this.btnRegisterLogin.isEnabled())
					LoginFragment.this.btnRegisterLogin.performClick();
			}
		}, 50);
	}

}
