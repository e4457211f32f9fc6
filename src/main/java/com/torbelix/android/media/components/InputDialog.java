package com.torbelix.android.media.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torbelix.android.R;

/**
 * Popup dialog that allows the user to enter a single text field.
 */
public class InputDialog extends DialogFragment {
  private static final String KEY_TITLE = "ID.Title";
  private static final String KEY_LABEL = "ID.Label";
  private static final String KEY_INITIAL_VALUE = "ID.Initial.Value";
  private static final String KEY_REQUIRED = "ID.Required";
  private static final String KEY_EXTRA = "ID.Extra";

  /**
   * Callback for text input dialogs.
   */
  public interface Callback {
    /**
     * Called when the user input a text and pressed Save to confirm.
     * @param dialog This dialog will be automatically dismissed after this call back.
     * @param text The text value entered.
     * @param extra An optional extra parameter passed into the Dialog earlier.
     */
    void onTextInputted(@NonNull final InputDialog dialog,
                        @NonNull final String text,
                        @Nullable final Parcelable extra);
  }

  /**
   * Holds the only reference to the callback. A recreated fragment has null here until setCallback
   * is called again.
   */
  private Callback callback;

  /**
   * Create a new instance of the dialog fragment with given args.
   * WARNING: The callback is kept in memory and NOT persisted.
   */
  public static InputDialog newInstance(@StringRes int title,
                                        @StringRes int inputLabel,
                                        @Nullable String initialValue,
                                        boolean required,
                                        @Nullable Parcelable extra,
                                        @NonNull Callback callback) {
    InputDialog dialog = new InputDialog();
    dialog.callback = callback;

    Bundle args = new Bundle();
    args.putInt(KEY_TITLE, title);
    args.putInt(KEY_LABEL, inputLabel);
    args.putString(KEY_INITIAL_VALUE, initialValue);
    args.putBoolean(KEY_REQUIRED, required);
    args.putParcelable(KEY_EXTRA, extra);
    dialog.setArguments(args);

    return dialog;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final ContextThemeWrapper context
        = new ContextThemeWrapper(getContext(), R.style.TentaTheme_Dialog_Dark);

    // Final so the click handler reads the same arguments when Save is pressed.
    final Bundle args = getArguments();

    View view = LayoutInflater.from(context).inflate(R.layout.media_popup_input, null);
    ((TextView) view.findViewById(R.id.tv_name)).setText(args.getInt(KEY_LABEL));

    final EditText nameInput = (EditText) view.findViewById(R.id.et_name);
    // A null initial value leaves the field empty. Otherwise the cursor is placed after the last
    // character.
    String initialValue = args.getString(KEY_INITIAL_VALUE);
    if (initialValue != null) {
      nameInput.setText(initialValue);
      nameInput.setSelection(initialValue.length());
    }

    // Save gets a null listener here. Its real handler is attached in onShow, because getButton
    // returns the button only once the dialog is shown.
    final AlertDialog dialog =
        new AlertDialog.Builder(context)
        .setView(view)
        .setTitle(args.getInt(KEY_TITLE))
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.save, null)
        .create();

    // Override Save button here to stop default listener from auto dismiss.
    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
      @Override
      public void onShow(DialogInterface d) {
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        okButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The text is passed on as typed, so whitespace alone counts as input when a value is
            // required.
            String value = nameInput.getText().toString();
            // When input is required, close the dialog only if the user input something.
            if (!args.getBoolean(KEY_REQUIRED) || !value.isEmpty()) {
              // The callback runs before dismiss, so it still receives a live dialog.
              callback.onTextInputted(InputDialog.this, value, args.getParcelable(KEY_EXTRA));
              dialog.dismiss();
            }
          }
        });
      }
    });

    return dialog;
  }

  /**
   * Reattaches a receiver, for example after the fragment was recreated without its callback.
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
  }
}
