package com.torbelix.android.components;

import android.support.v4.app.DialogFragment;

/**
 * A generic callback for clicks in a {@link TentaDialogFragment}.
 *
 *
 */
public interface TentaDialogListener {
	/**
	 * The positive button was clicked.
	 */
	void onPositiveClicked(DialogFragment dialog);

	/**
	 * The negative button was clicked.
	 */
	void onNegativeClicked(DialogFragment dialog);

	/**
	 * The dialog was dismissed.
	 */
	void onDismissed(DialogFragment dialog);
}
