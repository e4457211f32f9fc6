package com.torbelix.android.fragments.dialogs;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.logic.TentaDialogListener;

/**
 * A dialog fragment used for system-uniform dialogs, with optional image, title and message.
 *
 * The fragment may be instantiated only by using the provided one of the <code>newInstance</code> methods.
 * The latter allows for the initialization of all dialog components, including the ones that are optional.
 * The fragment's controller may be optionally passed upon instantiation and must implement the
 * {@link TentaDialogListener} interface.
 */
public class TentaDialogFragment extends AvastDialogFragmentBase implements View.OnClickListener {

    /**
     * TITLE and MESSAGE hold either a string resource id or a String, depending on which
     * newInstance built the fragment; createView checks the type.
     */
    private static final String IMAGE = "TDF.IMAGE";
    private static final String TITLE = "TDF.Title";
    private static final String MESSAGE = "TDF.Message";
    private static final String POSITIVE_BUTTON_TEXT = "TDF.PositiveText";
    private static final String NEGATIVE_BUTTON_TEXT = "TDF.NegativeText";
    private static final String CANCELLABLE = "TDF.Cancellable";
    private static final String USEWEBVIEW = "TDF.UseWebview";
    private static final String SCROLL_HORIZONTAL = "TDF.HScrollbar";
    private static final String SCROLL_VERTICAL = "TDF.VScrollbar";

    /**
     * Kept only in a field, not in the arguments; while it is null, both buttons simply dismiss.
     */
    private TentaDialogListener listener;

    /**
     * Factory method to produce a new TentaDialogFragment instance
     *
     * @param listener         - The dialog controller.
     * @param imageRef         - A reference (resource id) to the header image. Set to 0 for no image.
     * @param titleRes         - A reference (resource id) to the title.
     * @param messageRes       - A reference (resource id) to the message.
     * @param cancellable      - Set <code>true</code> to enable cancellation.
     * @param positiveResource - A reference (resource id) to the positive button.
     * @param negativeResource - A reference (resource id) to the negative button. Set to 0 for
     *                         no negative button.
     */
    public static TentaDialogFragment newInstance(@Nullable TentaDialogListener listener,
                                                  int imageRef,
                                                  @StringRes int titleRes,
                                                  @StringRes int messageRes,
                                                  boolean cancellable, int positiveResource, int negativeResource) {

        TentaDialogFragment f = new TentaDialogFragment();
        f.listener = listener;

        Bundle args = new Bundle();
        args.putInt(IMAGE, imageRef);
        args.putInt(TITLE, titleRes);
        args.putInt(MESSAGE, messageRes);
        args.putInt(POSITIVE_BUTTON_TEXT, positiveResource);
        args.putInt(NEGATIVE_BUTTON_TEXT, negativeResource);
        args.putBoolean(CANCELLABLE, cancellable);
        // Cancellation is applied directly here; createView never reads CANCELLABLE.
        f.setCancelable(cancellable);
        f.setArguments(args);

        return f;
    }

    public static TentaDialogFragment newInstance(@Nullable TentaDialogListener listener,
                                                  int imageRef,
                                                  String title,
                                                  String message,
                                                  boolean cancellable, int positiveResource, int negativeResource) {

        TentaDialogFragment f = new TentaDialogFragment();
        f.listener = listener;

        Bundle args = new Bundle();
        args.putInt(IMAGE, imageRef);
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putInt(POSITIVE_BUTTON_TEXT, positiveResource);
        args.putInt(NEGATIVE_BUTTON_TEXT, negativeResource);
        args.putBoolean(CANCELLABLE, cancellable);
        f.setCancelable(cancellable);
        f.setArguments(args);

        return f;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {

        View rootView;
        Bundle args = requireArguments();

        if (args.getBoolean(USEWEBVIEW)) {
            rootView = inflater.inflate(R.layout.tenta_webdialog, container);
        } else {
            rootView = inflater.inflate(R.layout.tenta_dialog, container);
        }

        ImageView dialogImageView = rootView.findViewById(R.id.img_dialogheader);
        int dialogHeaderRes = args.getInt(IMAGE);
        // Only a positive id shows an image; 0 hides the header view.
        if (dialogHeaderRes > 0) {
            Drawable imageDrawable = requireContext().getDrawable(dialogHeaderRes);
            dialogImageView.setImageDrawable(imageDrawable);
        } else {
            dialogImageView.setVisibility(View.GONE);
        }

        TextView header = rootView.findViewById(R.id.tv_dialogtitle);
        Object titleObject = args.get(TITLE);
        // A String is shown as-is; anything else is read as an int resource id.
        if (titleObject instanceof String) {
            header.setText((String) titleObject);
        } else {
            header.setText(getString((int) titleObject));
        }

        View contentView = rootView.findViewById(R.id.tv_dialogcontent);
        Object messageObject = args.get(MESSAGE);
        if (messageObject instanceof String) {
            setMessage((String) messageObject, contentView);
        } else {
            setMessage(getString((int) messageObject), contentView);
        }

        // Missing keys read as false, so scrollbars stay off unless setScrollbars ran before the
        // view was created.
        contentView.setHorizontalScrollBarEnabled(args.getBoolean(SCROLL_HORIZONTAL));
        contentView.setVerticalScrollBarEnabled(args.getBoolean(SCROLL_VERTICAL));

        Button positiveButton = rootView.findViewById(R.id.btn_positive);
        positiveButton.setText(args.getInt(POSITIVE_BUTTON_TEXT));
        positiveButton.setOnClickListener(this);
        Button negativeButton = rootView.findViewById(R.id.btn_negative);
        int negativeTextRes = args.getInt(NEGATIVE_BUTTON_TEXT);
        // Zero hides the negative button and makes it non-clickable.
        if (negativeTextRes > 0) {
            negativeButton.setText(negativeTextRes);
            negativeButton.setOnClickListener(this);
            negativeButton.setClickable(true);
        } else {
            negativeButton.setVisibility(View.GONE);
            negativeButton.setClickable(false);
        }
        return rootView;
    }

    /**
     * Writes into the existing arguments: this must follow newInstance (requireArguments throws
     * otherwise) and come before the view is created.
     */
    public void setScrollbars(boolean horizontal, boolean vertical) {
        Bundle args = requireArguments();
        args.putBoolean(SCROLL_HORIZONTAL, horizontal);
        args.putBoolean(SCROLL_VERTICAL, vertical);
    }

    /**
     * Chooses the web layout at inflation time. The message is then loaded as UTF-8 HTML with no
     * base URL.
     */
    public void useWebview(boolean useWebview) {
        Bundle args = requireArguments();
        args.putBoolean(USEWEBVIEW, useWebview);
    }

    private void setMessage(String message, View contentView) {
        // The content view's type decides how the message is shown; any other view type shows
        // nothing.
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(message);
        } else if (contentView instanceof WebView) {
            ((WebView) contentView).loadDataWithBaseURL(null, message, "text/html", "utf-8", null);
        }
    }

    public void onActivityResumed() {

    }

    @Override
    public void onClick(View view) {

        int buttonId = view.getId();
        // With a listener set, the listener decides whether to dismiss; without one, the button
        // just dismisses.
        if (buttonId == R.id.btn_positive) {
            if (listener != null) {
                listener.onPositiveClicked(this);
            } else {
                this.dismiss();
            }
        } else if (buttonId == R.id.btn_negative) {
            if (listener != null) {
                listener.onNegativeClicked(this);
            } else {
                this.dismiss();
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notify the listener of the dismissal
        if (listener != null) {
            listener.onDismissed(this);
        }
    }
}
