/*
 * Builds a themed, title-less dialog from values stored in its arguments Bundle: a header
 * drawable, a title and a message, button labels, cancellability, and optional WebView and
 * scrollbar flags. The title and message may be string resource IDs or literal strings. A factory
 * creates the fragment and fills the Bundle, setScrollbars and useWebview add flags to it, and
 * onCreateView and onCreateDialog read everything back. Button clicks and dismissal go to an
 * optional listener, and without one either button simply dismisses.
 */
package com.torbelix.android.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;

/**
 * A simple dialog.
 *
 */
public class TentaDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Held as a plain field rather than in the arguments Bundle; when null, both buttons fall back
	 * to dismissing.
	 */
	private TentaDialogListener listener;

	private static final String IMAGE = "TDF.IMAGE";

	/**
	 * Depending on the factory used, TITLE and MESSAGE hold either an int resource ID or a String
	 * under the same key.
	 */
	private static final String TITLE = "TDF.Title";

	private static final String MESSAGE = "TDF.Message";

	private static final String POSITIVE_BUTTON_TEXT = "TDF.PositiveText";
	private static final String NEGATIVE_BUTTON_TEXT = "TDF.NegativeText";

	/**
	 * One flag drives both outside-touch and back-button cancellation in onCreateDialog.
	 */
	private static final String CANCELLABLE = "TDF.Cancellable";

	/**
	 * When true, onCreateView inflates the web layout and the message is rendered as HTML.
	 */
	private static final String USEWEBVIEW = "TDF.UseWebview";

	/**
	 * Horizontal/vertical scrollbar flags for the message view.
	 */
	private static final String SCROLL_HORIZONTAL = "TDF.HScrollbar";
	private static final String SCROLL_VERTICAL = "TDF.VScrollbar";

	/**
	 * Pass 0 for image or negativeButtonText to hide the header or the negative button, since
	 * onCreateView shows them only for values above zero.
	 */
	public static TentaDialogFragment newInstance(@Nullable final TentaDialogListener listener,
												  @DrawableRes int image,
												  @StringRes int title,
												  @StringRes int message,
												  boolean cancellable,
												  @StringRes int positiveButtonText,
												  @StringRes int negativeButtonText) {
		TentaDialogFragment dialog = new TentaDialogFragment();
		dialog.listener = listener;
		Bundle args = new Bundle();
		args.putInt(IMAGE, image);
		args.putInt(TITLE, title);
		args.putInt(MESSAGE, message);
		args.putInt(POSITIVE_BUTTON_TEXT, positiveButtonText);
		args.putInt(NEGATIVE_BUTTON_TEXT, negativeButtonText);
		args.putBoolean(CANCELLABLE, cancellable);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Same as the resource variant, but it stores literal Strings, which onCreateView tells apart
	 * with instanceof.
	 */
	public static TentaDialogFragment newInstance(@Nullable final TentaDialogListener listener,
												  @DrawableRes int image,
												  String title,
												  String message,
												  boolean cancellable,
												  @StringRes int positiveButtonText,
												  @StringRes int negativeButtonText) {
		TentaDialogFragment dialog = new TentaDialogFragment();
		dialog.listener = listener;
		Bundle args = new Bundle();
		args.putInt(IMAGE, image);
		args.putString(TITLE, title);
		args.putString(MESSAGE, message);
		args.putInt(POSITIVE_BUTTON_TEXT, positiveButtonText);
		args.putInt(NEGATIVE_BUTTON_TEXT, negativeButtonText);
		args.putBoolean(CANCELLABLE, cancellable);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Writes into the Bundle created by newInstance, so it must be called after that and before
	 * onCreateView; flags never set read as false.
	 */
	public void setScrollbars(boolean horizontal, boolean vertical) {
		getArguments().putBoolean(SCROLL_HORIZONTAL, horizontal);
		getArguments().putBoolean(SCROLL_VERTICAL, vertical);
	}

	public void useWebview(boolean useWebview) {
		getArguments().putBoolean(USEWEBVIEW, useWebview);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// An unset USEWEBVIEW reads as false, which selects the plain text layout.
		int layout = getArguments().getBoolean(USEWEBVIEW) ? R.layout.tenta_webdialog : R.layout.tenta_dialog;
		View view = inflater.inflate(layout, container);
		ImageView header = (ImageView) view.findViewById(R.id.img_dialogheader);
		int imgRes = getArguments().getInt(IMAGE);
		// Zero or a negative value means no header, so the view is removed from layout rather than
		// left empty.
		if (imgRes > 0) {
			header.setImageDrawable(getResources().getDrawable(imgRes));
		} else {
			header.setVisibility(View.GONE);
		}
		TextView title = (TextView) view.findViewById(R.id.tv_dialogtitle);
		// Read as Object because either factory may have stored it; anything that is not a String
		// is cast to int and resolved as a string resource.
		Object t = getArguments().get(TITLE);
		if (t instanceof String) {
			title.setText((String) t);
		} else {
			title.setText(getString((int) t));
		}
		// Kept as a plain View because the chosen layout may put either a TextView or a WebView
		// under this ID.
		final View tvMsg = view.findViewById(R.id.tv_dialogcontent);
		Object m = getArguments().get(MESSAGE);
		String msg;
		if (m instanceof String) {
			msg = (String) m;
		} else {
			msg = getString((int) m);
		}
		setMessage(msg, tvMsg);
		tvMsg.setHorizontalScrollBarEnabled(getArguments().getBoolean(SCROLL_HORIZONTAL));
		tvMsg.setVerticalScrollBarEnabled(getArguments().getBoolean(SCROLL_VERTICAL));

		// Positive button
		Button positiveButton = (Button) view.findViewById(R.id.btn_positive);
		positiveButton.setText(getArguments().getInt(POSITIVE_BUTTON_TEXT));
		positiveButton.setOnClickListener(this);

		Button negativeButton = (Button) view.findViewById(R.id.btn_negative);
		int negativeText = getArguments().getInt(NEGATIVE_BUTTON_TEXT);
		// A zero label ID hides the button and also turns off its clickability.
		if (negativeText > 0) {
			negativeButton.setText(negativeText);
			negativeButton.setOnClickListener(this);
			negativeButton.setClickable(true);
		} else {
			negativeButton.setVisibility(View.GONE);
			negativeButton.setClickable(false);
		}

		return view;
	}

	/**
	 * Dispatches on the view's runtime type; any other view type leaves the message unset.
	 */
	private void setMessage(String message, View tvMsg) {
		if (tvMsg instanceof TextView) {
			((TextView)tvMsg).setText(message);
			return;
		}
		// The WebView gets the message as UTF-8 HTML with no base URL.
		if (tvMsg instanceof WebView) {
			((WebView)tvMsg).loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
			return;
		}
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Cancellation behaviour
		boolean cancellable = getArguments().getBoolean(CANCELLABLE);
		dialog.setCanceledOnTouchOutside(cancellable);
		setCancelable(cancellable);
		// Requests no window title because the layout supplies its own title view.
		dialog.getWindow().requestFeature(STYLE_NO_TITLE);
		return dialog;
	}

	@Override
	public int getTheme() {
		return R.style.TentaTheme_Dialog;
	}

	@Override
	public void onClick(View view) {
		// With a listener set, neither button dismisses here and closing is left to the listener;
		// any unexpected ID always dismisses.
		switch (view.getId()) {
			case R.id.btn_positive:
				if (listener != null) {
					listener.onPositiveClicked(this); // Caller handles dismiss.
				} else {
					dismiss();
				}
				break;
			case R.id.btn_negative:
				if (listener != null) {
					listener.onNegativeClicked(this);
				} else {
					dismiss();
				}
				break;
			default:
				dismiss();
				break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismissal, including the fallback dismiss() calls in onClick, before the
		// superclass handles it.
		if (listener != null) {
			listener.onDismissed(this);
		}
		super.onDismiss(dialog);
	}

	public void onActivityResumed() {

	}
}
