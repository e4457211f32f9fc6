/*
 * Builds a themed AlertDialog from values stored in the fragment arguments and reports button
 * clicks and cancellation to a TentaDialogListener. newInstance packs the title, message, button
 * text resource ids and cancellable flag into a Bundle, and onCreateDialog reads them back when
 * the dialog is built. The negative button appears only when its resource id is positive, so
 * passing 0 gives a dialog with a single button.
 */
package com.torbelix.android.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.torbelix.android.R;

public class AlertDialogFragment extends DialogFragment {

    private static final String TITLE = "ADF.Title";
    private static final String MESSAGE = "ADF.Message";
    private static final String POSITIVE_BUTTON_TEXT = "ADF.PositiveText";
    private static final String NEGATIVE_BUTTON_TEXT = "ADF.NegativeText";
    private static final String CANCELLABLE = "ADF.Cancellable";

    private TentaDialogListener listener;

    /**
     * Display values go into the arguments Bundle, while the listener is written straight to the
     * field. Both button texts are string resource ids.
     */
    public static AlertDialogFragment newInstance(
            TentaDialogListener listener,
            String title,
            String message,
            boolean cancellable,
            int positiveButtonText,
            int negativeButtonText) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.listener = listener;

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putInt(POSITIVE_BUTTON_TEXT, positiveButtonText);
        args.putInt(NEGATIVE_BUTTON_TEXT, negativeButtonText);
        args.putBoolean(CANCELLABLE, cancellable);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One flag drives the fragment's cancelable state, the builder and outside-touch
        // cancelling, so back presses and outside taps behave the same way.
        final boolean cancellable = getArguments().getBoolean(CANCELLABLE);
        setCancelable(cancellable);
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.TentaTheme_Dialog))
                .setCancelable(cancellable)
                .setIcon(R.drawable.ic_launcher)
                .setTitle(getArguments().getString(TITLE))
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(getArguments().getInt(POSITIVE_BUTTON_TEXT),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onPositiveClicked(AlertDialogFragment.this);
                            }
                        });
        int negativeButtonText = getArguments().getInt(NEGATIVE_BUTTON_TEXT);
        // A value of 0 or less leaves the dialog with only the positive button.
        if (negativeButtonText > 0) {
            builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeClicked(AlertDialogFragment.this);
                }
            });
        }

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancellable);
        return dialog;
    }

    /**
     * Called when the dialog is cancelled by back press or outside tap, not when a button closes
     * it, so onDismissed here means "closed without choosing".
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed(this);
        }
    }

    /**
     * Replaces the listener that receives button clicks and cancellation.
     */
    public void setListener(TentaDialogListener listener) {
        this.listener = listener;
    }
}
