package ui.dialog;

import android.content.DialogInterface;

import com.torbelix.android.fragments.vault.dialogs.InputDialog;

/**
 * Reading the static field on dismiss makes sure InputDialog's class is initialized.
 */
public final class InputDialogDismissListener implements DialogInterface.OnDismissListener {

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Only touches InputDialog; dismissal needs no further handling
		int stable = InputDialog.$stable;
	}
}
