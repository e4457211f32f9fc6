/*
 * Shows a full-screen custom dialog that slides a frame down from above. The frame shows the host
 * of an Address with its favicon, an optional title, optional string or layout content, and up to
 * two buttons. newInstance stores the values in the arguments, and onCreateView inflates and fills
 * the views. onShow starts the opening animation, and dismiss runs the closing animation first,
 * calling the real dismiss only when that animation ends. A default listener closes the dialog on
 * either button, and a static flag records whether a dialog view currently exists.
 */
package com.torbelix.android.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.AnyRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.data.Address;
import com.torbelix.android.util.FaviconUtils;
import com.torbelix.android.util.TentaUtils;

public class BrowserDialogFragment extends DialogFragment implements View.OnClickListener, DialogInterface.OnShowListener {

    /**
     * Static, so one value is shared by every instance. It is set when a view is built and cleared
     * when a view is destroyed.
     */
    private static boolean opened;

    private static final String ADDRESS = "BDF.Address";
    private static final String TITLE = "BDF.Title";
    private static final String CONTENT = "BDF.Content";
    private static final String NEGATIVE_BUTTON_TEXT = "BDF.NegativeButtonText";
    private static final String POSITIVE_BUTTON_TEXT = "BDF.PositiveButtonText";

    private View mDialogAddressBarOverlay;
    private View mDialogBackdrop;
    private View mDialogFrame;

    /**
     * Never null: the constructor installs a default, and newInstance replaces it only with a
     * non-null listener.
     */
    @NonNull
    private BrowserDialogListener listener;

    public interface BrowserDialogSupplier {
        void openBrowserDialog(@Nullable BrowserDialogListener listener, @Nullable String title, @AnyRes int content, @StringRes int negativeText, @StringRes int positiveText);
    }

    public interface BrowserDialogListener extends TentaDialogListener {
        void setupContent(View content);
    }

    /**
     * Default behaviour: both buttons close through the animated dismiss, while dismissal and
     * content setup do nothing.
     */
    private final class BrowserDialogListenerImpl implements BrowserDialogListener {
        @Override
        public void onPositiveClicked(DialogFragment dialog) {
            dismiss();
        }

        @Override
        public void onNegativeClicked(DialogFragment dialog) {
            dismiss();
        }

        @Override
        public void onDismissed(DialogFragment dialog) {

        }

        @Override
        public void setupContent(View content) {

        }
    }

    public BrowserDialogFragment() {
        listener = new BrowserDialogListenerImpl();
    }

    public static BrowserDialogFragment newInstance(
            @Nullable BrowserDialogListener listener,
            @NonNull Address address,
            @Nullable String title,
            @AnyRes int content,
            @StringRes int negativeButtonText,
            @StringRes int positiveButtonText) {

        BrowserDialogFragment fragment = new BrowserDialogFragment();
        // With a null listener the default stays in place, so the buttons still close the dialog.
        if (listener != null) {
            fragment.listener = listener;
        }

        Bundle args = new Bundle();
        args.putParcelable(ADDRESS, address);
        args.putString(TITLE, title);
        args.putInt(CONTENT, content);
        args.putInt(NEGATIVE_BUTTON_TEXT, negativeButtonText);
        args.putInt(POSITIVE_BUTTON_TEXT, positiveButtonText);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TentaTheme_FullscreenDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Registered so the slide-in animation starts once the dialog is shown, not when it is
        // created.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browser_dialog, container, false);

        mDialogAddressBarOverlay = view.findViewById(R.id.dialog_addressbar_overlay);
        mDialogBackdrop = view.findViewById(R.id.dialog_backdrop);
        mDialogFrame = view.findViewById(R.id.dialog_frame);

        // onClick has no case for the frame, so taps on the frame do nothing, while taps on the
        // backdrop or the address-bar overlay close the dialog.
        mDialogFrame.setOnClickListener(this);
        mDialogAddressBarOverlay.setOnClickListener(this);
        mDialogBackdrop.setOnClickListener(this);

        Address address = getArguments().getParcelable(ADDRESS);
        Uri hostUri = Uri.parse(address.getUrl());
        ((TextView) mDialogFrame.findViewById(R.id.tv_header)).setText(hostUri.getHost());

        FaviconUtils.load(address, (SizedImageView) mDialogFrame.findViewById(R.id.img_logo), false);

        TextView tvTitle = (TextView) mDialogFrame.findViewById(R.id.tv_title);
        String title = getArguments().getString(TITLE);
        // A null or empty title removes the title view instead of leaving a blank line.
        if (title != null && !title.isEmpty()) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        RelativeLayout contentView = (RelativeLayout) mDialogFrame.findViewById(R.id.dialog_content);
        int contentRes = getArguments().getInt(CONTENT);
        // The content id may name a string, which is wrapped in a text view, or a layout, which is
        // inflated as is. Any other resource type leaves the area empty, and 0 hides the area.
        // setupContent runs only after the view is attached, so a listener can look up its widgets
        // there, as the download prompt does for its checkbox.
        if (contentRes > 0) {
            View content = null;
            String resourceType = getResources().getResourceTypeName(contentRes);
            if (TentaUtils.RESOURCE_TYPE_STRING.equals(resourceType)) {
                TextView textContent = (TextView) inflater.inflate(R.layout.browser_dialog_textcontent, container, false);
                textContent.setText(contentRes);
                content = textContent;
            } else if (TentaUtils.RESOURCE_TYPE_LAYOUT.equals(resourceType)) {
                content = inflater.inflate(contentRes, container, false);
            }

            if (content != null) {
                contentView.addView(content);
                listener.setupContent(content);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }

        Button negativeButton = (Button) mDialogFrame.findViewById(R.id.btn_negative);
        int negativeButtonText = getArguments().getInt(NEGATIVE_BUTTON_TEXT);
        // A text id of 0 hides the button. The positive button below follows the same rule.
        if (negativeButtonText > 0) {
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        Button positiveButton = (Button) mDialogFrame.findViewById(R.id.btn_positive);
        int positiveButtonText = getArguments().getInt(POSITIVE_BUTTON_TEXT);
        if (positiveButtonText > 0) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(this);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        opened = true;
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        opened = false;
    }

    public static boolean isOpened() {
        return opened;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        toggle(true);
    }

    /**
     * While the activity is alive, dismiss only starts the closing animation, and toggle's end
     * listener performs the real dismiss. If the activity is missing or finishing, the dialog
     * closes at once without animating.
     */
    @Override
    public void dismiss() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            toggle(false);
        } else {
            super.dismiss();
        }
    }

    /**
     * Every dismissal reaches the listener, whether it came from a button, a backdrop tap or the
     * back key.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        listener.onDismissed(this);
    }

    @Override
    public void onClick(View view) {
        // Buttons defer to the listener, which decides whether to close; the backdrop and overlay
        // close directly.
        switch (view.getId()) {
            case R.id.btn_positive:
                listener.onPositiveClicked(this);
                break;
            case R.id.btn_negative:
                listener.onNegativeClicked(this);
                break;
            case R.id.dialog_backdrop:
            case R.id.dialog_addressbar_overlay:
                dismiss();
                break;
        }
    }

    /**
     * Over 100 ms, slides the frame between minus its measured height (fully above its resting
     * place) and 0. At the same time it fades the overlay colour's alpha between 0 and
     * dialogColor. A frame measured at 400 px opens from -400 to 0 and closes from 0 to -400. The
     * end listener finishes a close by dismissing.
     */
    protected void toggle(final boolean open) {

        // Target alpha on the 0–255 scale.
        final int dialogColor = 230;
        // Keeps only the RGB bits of the colour so that each animation frame can supply its own
        // alpha byte.
        final int bg_color = (getActivity().getResources().getColor(R.color.modal_popup_bg) & 0x00ffffff);
        ValueAnimator animator = open
                ? ValueAnimator.ofInt(0, dialogColor)
                : ValueAnimator.ofInt(dialogColor, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer colorValue = (Integer) valueAnimator.getAnimatedValue();
                // For example, 230 becomes 0xE6 in the top byte, so the overlay reaches about 90%
                // opacity of the base colour.
                int alpha = (colorValue << 24) | bg_color;
                mDialogAddressBarOverlay.setBackgroundColor(alpha);
            }
        });

        ValueAnimator marginAnimator = open
                ? ValueAnimator.ofFloat(-mDialogFrame.getMeasuredHeight(), 0)
                : ValueAnimator.ofFloat(0, -mDialogFrame.getMeasuredHeight());
        marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDialogFrame.setTranslationY((Float) animation.getAnimatedValue());
            }
        });


        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.playTogether(marginAnimator, animator);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The backdrop stays transparent while the frame moves, and the shadow is applied
                // once the animation ends.
                mDialogBackdrop.setBackgroundResource(android.R.color.transparent);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mDialogBackdrop.setBackgroundResource(R.color.shadow_mid);
                if (!open) {
                    // Calls the superclass directly, because this class's dismiss would only start
                    // another closing animation.
                    BrowserDialogFragment.super.dismiss();
                }
            }
        });
        set.start();
    }
}
