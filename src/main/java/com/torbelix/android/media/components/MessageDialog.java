/*
 * Builds a plain alert dialog from a title, a message and up to two button labels, all stored in
 * the arguments Bundle. Both buttons use null listeners, so either one only closes the dialog, and
 * nothing reports which button was chosen.
 */
package com.torbelix.android.media.components;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.torbelix.android.R;

/**
 * Generic dialog that allows the user to select two choices.
 */
public class MessageDialog extends DialogFragment {
  private static final String KEY_TITLE = "MD.Title";
  private static final String KEY_MESSAGE = "MD.Message";
  private static final String KEY_POSITIVE = "MD.Positive";
  private static final String KEY_NEGATIVE = "MD.Negative";

  public static MessageDialog newInstance(@NonNull String title,
                                          @NonNull String message,
                                          @StringRes int positive,
                                          @StringRes int negative) {
    MessageDialog dialog = new MessageDialog();
    Bundle args = new Bundle();
    args.putString(KEY_TITLE, title);
    args.putString(KEY_MESSAGE, message);
    args.putInt(KEY_POSITIVE, positive);
    args.putInt(KEY_NEGATIVE, negative);
    dialog.setArguments(args);
    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle args = getArguments();
    ContextThemeWrapper context =
        new ContextThemeWrapper(getActivity(), R.style.TentaTheme_Dialog_Dark);

    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setTitle(args.getString(KEY_TITLE))
        .setMessage(args.getString(KEY_MESSAGE));

    // A label of 0 leaves the button out. 0 is also what getInt returns for a missing key, and
    // valid resource ids are positive.
    if (args.getInt(KEY_POSITIVE) > 0) {
      builder.setPositiveButton(args.getInt(KEY_POSITIVE), null);
    }
    if (args.getInt(KEY_NEGATIVE) > 0) {
      builder.setNegativeButton(args.getInt(KEY_NEGATIVE), null);
    }

    return builder.create();
  }
}
