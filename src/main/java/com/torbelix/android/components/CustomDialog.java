/*
 * Generic dialog fragment that inflates a caller-chosen layout and wires optional standard buttons
 * by id. The layout, cancelability and width fraction travel in the argument bundle, so
 * newInstance is the way to create one. Button clicks go to a callback taken from the host context
 * in onAttach when that context implements CustomDialogCallback; without one, either button simply
 * dismisses the dialog.
 */
package com.torbelix.android.components;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torbelix.android.R;

public class CustomDialog extends DialogFragment implements View.OnClickListener {

    private static final String KEY_CANCELABLE = "Tenta.Key.CustomDialog.Cancelable";
    private static final String KEY_LAYOUT = "Tenta.Key.CustomDialog.Layout";
    private static final String KEY_WIDTH = "Tenta.Key.CustomDialog.Width"; // floating 0-1

    public static final String TAG_CUSTOMDNS = "customDnsDialog";
    public static final String TAG_DEVICEWIDE = "deviceWideDialog";

    /**
     * A width of 0 leaves the window's width unchanged.
     */
    public static CustomDialog newInstance(@LayoutRes int layout, boolean cancelable) {
        return newInstance(layout, cancelable, 0);
    }

    public static CustomDialog newInstance(@LayoutRes int layout, boolean cancelable, float width) {
        CustomDialog cdialog = new CustomDialog();

        Bundle args = new Bundle();
        args.putInt(KEY_LAYOUT, layout);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        args.putFloat(KEY_WIDTH, width);
        cdialog.setArguments(args);

        return cdialog;
    }

    private @Nullable
    CustomDialogCallback setupCallback;

    /**
     * Lets the host adjust the inflated view before it is shown and handle button clicks.
     */
    public interface CustomDialogCallback extends TentaDialogListener {
        void onSetupLayout(@NonNull View rootView);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        final boolean cancellable = getArguments().getBoolean(KEY_CANCELABLE);
        dialog.setCanceledOnTouchOutside(cancellable);
        dialog.setCancelable(cancellable);

        Window window = dialog.getWindow();

        if (window != null) {
            // requestFeature must run before the dialog gets its content view, so it belongs here
            // rather than in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);

            float dwFactor = getArguments().getFloat(KEY_WIDTH, 0); // 0-1

            // Sets a minimum width as a fraction of the visible display frame: with a frame 1080
            // px wide and a factor of 0.9, the cast truncates 972.0 to a minimum of 972 px.
            if (dwFactor > 0) {
                Rect rect = new Rect();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);

                final int width = (int) (rect.width() * dwFactor);

                window.getDecorView().setMinimumWidth(width);
            }
        }

        return dialog;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated from the layout id in the arguments; every id looked up below is optional, so a
        // layout without them still works.
        View view = inflater.inflate(getArguments().getInt(KEY_LAYOUT), container);

        TextView tvtitle = view.findViewById(R.id.tv_dialogcontent);
        // The text already in the layout is re-read and parsed as HTML, so a string resource can
        // carry markup such as bold tags.
        if (tvtitle != null) tvtitle.setText(Html.fromHtml(tvtitle.getText().toString()));

        Button btnPos = view.findViewById(R.id.btn_positive);
        if (btnPos != null) btnPos.setOnClickListener(this);

        Button btnNeg = view.findViewById(R.id.btn_negative);
        if (btnNeg != null) btnNeg.setOnClickListener(this);

        // Runs after the buttons are wired, so the callback can replace their listeners or hide
        // them.
        if (setupCallback != null) setupCallback.onSetupLayout(view);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_positive:
                if (setupCallback != null) setupCallback.onPositiveClicked(this);
                else dismiss();
                break;
            case R.id.btn_negative:
                if (setupCallback != null) setupCallback.onNegativeClicked(this);
                else dismiss();
                break;
            default:
                // Any other view registered with this listener closes the dialog.
                dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the callback leaves setupCallback null, which makes both
        // buttons plain dismiss buttons.
        if (context instanceof CustomDialogCallback) {
            setupCallback = (CustomDialogCallback) context;
        }
    }

    @Override
    public int getTheme() {
        return R.style.TentaTheme_Dialog;
    }

}
