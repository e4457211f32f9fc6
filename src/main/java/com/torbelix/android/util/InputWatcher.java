/*
 * Checks a TextInputLayout's text against a regular expression on every edit, shows helper or
 * error text, and reports the result with the layout's view id to an optional ValidityListener.
 */
package com.torbelix.android.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputWatcher implements TextWatcher {
	@NonNull private final TextInputLayout input;
	@StringRes private final int helperText;
	@StringRes private final int errorText;
	private final Pattern pattern;
	private boolean validInput;
	private ValidityListener validityListener;

	public InputWatcher(@NonNull TextInputLayout layout, @NonNull Pattern validator,
	                    @StringRes int helper, @StringRes int error) {
		input = layout;
		pattern = validator;
		helperText = helper;
		errorText = error;
	}

	public InputWatcher setValidityListener(ValidityListener l) {
		validityListener = l;
		return this;
	}

	private CharSequence getString(@StringRes int res, Object... args) {
		return input.getContext().getString(res, args);
	}

	/**
	 * Reports when validity flips and on every valid edit, so the listener gets each new valid
	 * value, while invalid text is reported once, as null. A field that starts out invalid raises
	 * nothing until it first becomes valid.
	 */
	private void setValid(@NonNull String input, boolean v) {
		if (validInput != v || v) {
			validInput = v;
			if (validityListener != null)
				validityListener.onValidityChanged(this.input.getId(), !v ? null : input);
		}
	}

	/*
	 * TextWatcher interface
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// An empty field hides the error, shows the helper text and counts as invalid.
		if (s == null || s.length() == 0) {
			input.setErrorEnabled(false);
			input.setHelperText(getString(helperText));
			setValid("", false);
			return;
		}

		// An errorText of 0 turns error messages off, and the helper text then stays visible while
		// typing.
		if (errorText != 0)
			input.setHelperText("");

		final Matcher m = pattern.matcher(s.toString());
		final boolean valid = m.matches();
		if (errorText != 0)
			input.setError(!valid ? getString(errorText) : "");
		setValid(s.toString(), valid);
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	public interface ValidityListener {
		void onValidityChanged(@IdRes int viewId, @Nullable String value);
	}
}
