/*
 * Dialog fragment with a fixed frame (optional header image, title, a positive button and an
 * optional negative button) into which a caller-supplied body layout is inflated. newInstance
 * stores the visual settings in the arguments bundle and keeps the listener in a field.
 * onCreateView builds the frame, hands the body to the listener's setupBody, and routes both
 * buttons and dismissal back to the listener. When no listener is given, a default implementation
 * makes both buttons dismiss the dialog.
 */
package com.torbelix.android.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelix.android.R;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener
{
    private static final String IMAGE = "CDF.IMAGE";
	private static final String TITLE = "CDF.Title";
	private static final String CANCELLABLE = "CDF.Cancellable";
	private static final String BODY = "CDF.LayoutResource";
	private static final String POSITIVE_BUTTON_TEXT = "CDF.PositiveText";
	private static final String NEGATIVE_BUTTON_TEXT = "CDF.NegativeText";

	public interface CustomDialogListener extends TentaDialogListener
	{
		void setupBody(View content);
	}

	/**
	 * Never null: starts as the dismissing default and is replaced only by a non-null listener in
	 * newInstance.
	 */
	@NonNull
	private CustomDialogListener listener = new CustomDialogListenerImpl();

	/**
	 * textPos must be a valid string resource, because the positive button text is always set from
	 * it. headerimage and textNeg may be 0 to hide the image or the negative button.
	 */
	public static CustomDialogFragment newInstance(final CustomDialogListener listener,final String title,final int headerimage,
	                                               final int dialogBodyLayout,final boolean cancellable,final int textPos,final int textNeg)
	{
		final CustomDialogFragment cdf=new CustomDialogFragment();
		if(listener!=null)
			cdf.listener=listener;
		final Bundle bundle = new Bundle();
		bundle.putInt(BODY,dialogBodyLayout);
		bundle.putInt(IMAGE,headerimage);
		bundle.putString(TITLE,title);
		bundle.putInt(BODY,dialogBodyLayout);
		bundle.putInt(POSITIVE_BUTTON_TEXT,textPos);
		bundle.putInt(NEGATIVE_BUTTON_TEXT,textNeg);
		bundle.putBoolean(CANCELLABLE,cancellable);
		cdf.setArguments(bundle);
		return cdf;
	}

    @Override
    public View onCreateView(final LayoutInflater inflater,final ViewGroup container,final Bundle savedInstanceState) {
        final View v=inflater.inflate(R.layout.custom_dialog,container);

        final ImageView imgheader=(ImageView)v.findViewById(R.id.img_dialogheader);
	    final int headerim = getArguments().getInt(IMAGE);
        // Any positive id is taken as a drawable; 0 removes the header image from the layout.
        if (headerim > 0) {
            imgheader.setImageDrawable(getResources().getDrawable(headerim));
        } else {
	        imgheader.setVisibility(View.GONE);
        }
        final TextView tvtitle=(TextView)v.findViewById(R.id.tv_dialogtitle);
        tvtitle.setText(getArguments().getString(TITLE));
        // The body is added into the dialogcontent container and then given to the listener, so
        // setupBody can look up and fill its views.
        final View content=inflater.inflate(getArguments().getInt(BODY),container);
        final RelativeLayout rl=(RelativeLayout)v.findViewById(R.id.dialogcontent);
        rl.addView(content);

        listener.setupBody(content);

        int textid,txt_neg;
        Button btnPositive = (Button) v.findViewById(R.id.btn_positive);
        textid =getArguments().getInt(POSITIVE_BUTTON_TEXT);

        btnPositive.setText(textid);
        btnPositive.setOnClickListener(this);

        Button btnNegative = (Button) v.findViewById(R.id.btn_negative);
        txt_neg=getArguments().getInt(NEGATIVE_BUTTON_TEXT);
        // A negative text id of 0 hides the button and makes it unclickable, leaving a
        // single-button dialog.
        if (txt_neg > 0) {
            btnNegative.setText(txt_neg);
	        btnNegative.setOnClickListener(this);
            btnNegative.setClickable(true);
        } else {
	        btnNegative.setVisibility(View.GONE);
            btnNegative.setClickable(false);
        }

        return v;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Dialog dialog=super.onCreateDialog(savedInstanceState);
        final boolean cancellable=getArguments().getBoolean(CANCELLABLE);
        dialog.setCanceledOnTouchOutside(cancellable);
        // Uses the fragment's setCancelable, which the fragment applies to the dialog it manages;
        // touch-outside cancellation is set directly on the dialog above.
        setCancelable(cancellable);
        final Window window=dialog.getWindow();
        // The title bar is removed before the content view is set, as requestFeature requires.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(final View v)
    {
        switch(v.getId())
        {
            case R.id.btn_positive:
                // The listener decides whether to dismiss; the default one does.
                listener.onPositiveClicked(this);
                break;
            case R.id.btn_negative:
                listener.onNegativeClicked(this);
                break;
            default:
        	    dismiss();
		        break;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        // Notifies the listener after the base class has handled the dismissal, for every
        // dismissal path, including the buttons and cancellation.
        super.onDismiss(dialog);
        listener.onDismissed(this);
    }

    @Override public int getTheme() {
        return R.style.TentaTheme_Dialog;
    }

    /**
     * An inner rather than static class, so its dismiss calls close the enclosing fragment.
     */
    private final class CustomDialogListenerImpl implements CustomDialogListener
    {
        @Override public void onPositiveClicked(final DialogFragment dialog) {
            dismiss();
        }
        @Override public void onNegativeClicked(final DialogFragment dialog) {
            dismiss();
        }
        @Override public void onDismissed(final DialogFragment dialog) {}
        @Override public void setupBody(final View content) {}
    }
}
