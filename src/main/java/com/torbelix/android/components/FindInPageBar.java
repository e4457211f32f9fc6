/*
 * Find-in-page bar that sends the typed query and the next, previous and close taps to a
 * FindInPageBarListener. It shows the match counter that the web view returns through an
 * XWalkFindListener. The host must register getXWalkFindListener with the find engine and set the
 * bar listener; without a listener, typing and taps only update local state. The untouched flag
 * marks a session in which the current query has not yet been sent, so the first Enter or arrow
 * tap sends the query instead of moving between matches.
 */
package com.torbelix.android.components;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.components.appbar.AppBarTheme;
import com.torbelix.android.util.TentaUtils;
import com.torbelix.xwalk.refactor.XWalkFindListener;

public class FindInPageBar extends LinearLayout implements View.OnClickListener {
	private EditText mQueryInput;
	private TextView mResultText;
	private ImageButton mPreviousButton;
	private ImageButton mNextButton;
	private ImageButton mCloseButton;
	private FindInPageBarListener findInPageBarListener;
	private XWalkFindListener xwalkFindListener;
	/**
	 * Last match count, set either from find results or by resetFind; -1 means unknown and is
	 * shown as question marks.
	 */
	private int numberOfMatches;
	/**
	 * Set to true by resetFind and cleared the next time fireQueryChanged sends the query.
	 */
	private boolean untouched;

	public FindInPageBar(Context context) {
		super(context);
		initializeViews(context);
	}

	public FindInPageBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeViews(context);
	}

	public FindInPageBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initializeViews(context);
	}

	private void initializeViews(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.findinpage_bar, this);
	}

	/**
	 * The child views are looked up once inflation finishes, and every other method relies on
	 * these fields.
	 */
	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		mQueryInput = (EditText)findViewById(R.id.et_findinpage_query);
		mResultText = (TextView)findViewById(R.id.tv_findinpage_result);
		mPreviousButton = (ImageButton)findViewById(R.id.btn_findinpage_prev);
		mNextButton = (ImageButton)findViewById(R.id.btn_findinpage_next);
		mCloseButton = (ImageButton)findViewById(R.id.btn_findinpage_close);
		mQueryInput.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Every edit sends the whole current query, which also clears untouched.
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				fireQueryChanged();
			}

			@Override public void afterTextChanged(Editable s) {

			}
		});
		mQueryInput.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter is consumed. It resends the query if this session has
				// not sent it yet, then hides the keyboard. Returning false for everything else
				// leaves normal typing alone.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						if (untouched) {
							fireQueryChanged();
						}
						TentaUtils.hideSoftKeyboard(mQueryInput);
						return true;
					}
				}
				return false;
			}
		});
		mPreviousButton.setOnClickListener(this);
		mNextButton.setOnClickListener(this);
		mCloseButton.setOnClickListener(this);

		// The callback stores the count before redrawing, so a later resetFind(true) can reuse it.
		// FindInPageBar.this is needed because the parameter shadows the field.
		this.xwalkFindListener = new XWalkFindListener() {
			@Override public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches,
					boolean isDoneCounting) {
				FindInPageBar.this.numberOfMatches = numberOfMatches;
				updateFindResults(activeMatchOrdinal, numberOfMatches);
			}
		};
	}

	/**
	 * The keyboard is shown only if the input accepted focus. The previous count is kept, and
	 * untouched is set, so the first Enter or arrow tap resends the existing query.
	 */
	public void initFind() {
		if (mQueryInput.requestFocus()) {
			TentaUtils.showSoftKeyboard(mQueryInput);
		}
		resetFind(true);
	}

	public void resetFind(boolean keepMatchCount) {
		untouched = true;
		if (!keepMatchCount) {
			// When the count is not kept, an empty query shows 0 and any other query shows unknown
			// until results arrive.
			numberOfMatches = mQueryInput.getText() == null || mQueryInput.getText().length() == 0 ? 0 : -1;
		}
		updateFindResults(0, numberOfMatches);
	}

	private void updateFindResults(int activeMatchOrdinal, int numberOfMatches) {
		// Example: ordinal 2 of 5 after a sent query shows 3 and 5, because ordinals start at 0.
		// While untouched, or with no matches, the index shown is 0.
		if (numberOfMatches >= 0) {
			boolean validIndex = numberOfMatches > 0 && !untouched;
			int index = validIndex ? (activeMatchOrdinal + 1) : 0;
			mResultText.setText(getContext().getString(R.string.findinpage_result, Integer.toString(index), Integer.toString(numberOfMatches)));
		} else {
			mResultText.setText(getContext().getString(R.string.findinpage_result, "?", "?"));
		}
	}

	private void fireQueryChanged() {
		String query = mQueryInput.getText().toString();
		if (findInPageBarListener != null)
			findInPageBarListener.onFindInPageQueryChanged(query);
		// Cleared after the listener call, and cleared even when no listener is set.
		untouched = false;
	}

	/**
	 * In an untouched session the arrow press only sends the query, and the direction is ignored.
	 * The keyboard is hidden in both cases.
	 */
	private void onNextMatchClicked(boolean forward) {
		if (untouched) {
			fireQueryChanged();
		} else if (findInPageBarListener != null) {
			findInPageBarListener.onFindInPageNextMatchClicked(forward);
		}
		TentaUtils.hideSoftKeyboard(mQueryInput);
	}

	private void onCloseClicked() {
		TentaUtils.hideSoftKeyboard(mQueryInput);
		if (findInPageBarListener != null) {
			findInPageBarListener.onFindInPageCloseClicked();
		}
	}

	/**
	 * Clicks from ids other than the three buttons are ignored.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_findinpage_close:
				onCloseClicked();
				break;

			case R.id.btn_findinpage_next:
				onNextMatchClicked(true);
				break;

			case R.id.btn_findinpage_prev:
				onNextMatchClicked(false);
				break;
		}
	}

	public XWalkFindListener getXWalkFindListener() {
		return xwalkFindListener;
	}

	public void setFindInPageBarListener(FindInPageBarListener l) {
		this.findInPageBarListener = l;
	}

	/**
	 * -1 is treated as no theme color and replaced by the default blue background.
	 * AppBarTheme.forColor still receives the original value when it chooses the text, hint and
	 * separator colors.
	 */
	public void setThemeColor(@ColorInt int themeColor) {
		int backgroundColor = themeColor;
		if (backgroundColor == -1) {
			backgroundColor = getResources().getColor(R.color.defaultblue_background);
		}
		this.setBackgroundColor(backgroundColor);
		this.refreshDrawableState();
		AppBarTheme appBarTheme = AppBarTheme.forColor(themeColor);
		View separator = findViewById(R.id.v_separator);
		switch (appBarTheme) {
			case LIGHT:
				mResultText.setTextColor(getResources().getColor(R.color.fg_dgrey_on_light));

				mQueryInput.setTextColor(getResources().getColor(R.color.fg_dgrey_on_light));
				mQueryInput.setHintTextColor(getResources().getColor(R.color.fg_lgrey_on_light));

				separator.setBackgroundColor(getResources().getColor(R.color.fg_dgrey_on_light));
			break;

			case DARK:
				mResultText.setTextColor(getResources().getColor(R.color.fg_lgrey_on_dark));

				mQueryInput.setTextColor(getResources().getColor(R.color.fg_lgrey_on_dark));
				mQueryInput.setHintTextColor(getResources().getColor(R.color.hint_text));

				separator.setBackgroundColor(getResources().getColor(R.color.fg_lgrey_on_dark));
			break;

			case DEFAULT:
				mResultText.setTextColor(getResources().getColor(R.color.lcyan));

				mQueryInput.setTextColor(getResources().getColor(R.color.primaryTextColor));
				mQueryInput.setHintTextColor(getResources().getColor(R.color.hint_text));

				separator.setBackgroundColor(getResources().getColor(R.color.bg_default_dark));
			break;
		}
	}

	public interface FindInPageBarListener {
		public void onFindInPageQueryChanged(String text);

		public void onFindInPageNextMatchClicked(boolean forward);

		public void onFindInPageCloseClicked();
	}
}
