/*
 * Shows a confirmation bottom sheet with an optional icon, a title, a body that may carry links, a
 * positive button and an optional negative button, all read from the fragment arguments when the
 * view is built. Button clicks and cancellation are reported to a TentaDialogListener, which is
 * then dropped so a later dismissal does not repeat the event. The emphasized flag, link handler
 * and listener are plain fields set by chained setters and are not stored in the arguments.
 */
package com.torbelix.android.fragments.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.torbelix.android.R;
import com.torbelix.android.fragments.dialogs.BottomSheetDialog;
import com.torbelix.android.fragments.dialogs.BottomSheetFragment;
import com.torbelix.android.logic.TentaDialogListener;
import com.torbelix.android.utils.UIUtils;

import org.apache.commons.lang3.StringUtils;

public class ConfirmBottomFragment extends BottomSheetFragment {
	/**
	 * Bundle keys for the values that newInstance stores and onViewCreated reads back.
	 */
	private static final String ARG_TITLE = "ConfirmBS.Title";
	private static final String ARG_BODY = "ConfirmBS.Body";
	private static final String ARG_POSITIVE = "ConfirmBS.Positive";
	private static final String ARG_NEGATIVE = "ConfirmBS.Negative";
	private static final String ARG_ICON = "ConfirmBS.Icon";
	@FunctionalInterface
	public interface DialogLinkHandler{
		void onClick(ConfirmBottomFragment dialog, View widget, URLSpan span);
	}
	private TentaDialogListener listener;
	private boolean emphasized;
	private DialogLinkHandler linkHandler;
	
	public ConfirmBottomFragment(){
		setCancelable(true);
	}
	
	public static ConfirmBottomFragment newInstance(String title, CharSequence body, String pos, String neg){
		// Icon 0 means no icon; onViewCreated hides the image view in that case.
		return newInstance(title,body,pos,neg,0);
	}
	
	public static ConfirmBottomFragment newInstance(String title, CharSequence body, String pos, String neg, @DrawableRes int icon){
		ConfirmBottomFragment dialog=new ConfirmBottomFragment();
		dialog.setContentLayout(R.layout.fr_confirm_content);
		Bundle args=new Bundle();
		args.putString(ARG_TITLE,title);
		args.putCharSequence(ARG_BODY,body);
		args.putString(ARG_POSITIVE,pos);
		args.putString(ARG_NEGATIVE,neg);
		args.putInt(ARG_ICON,icon);
		dialog.setArguments(args);
		return dialog;
	}
	
	@Override
	public void setArguments(@Nullable Bundle args){
		// A null bundle is ignored. Otherwise the entries are merged into the bundle from
		// ensureArguments, so values already set survive and a later call overrides only the keys
		// it carries.
		if(args==null){return;}
		Bundle mArgs=ensureArguments();
		mArgs.putAll(args);
		super.setArguments(mArgs);
	}
	
	@Override
	public int getTheme(){
		// Read when the theme is requested, so setEmphasized must be called before that point to
		// have an effect.
		return emphasized?
				R.style.TentaTheme_BottomSheetDialog_Confirm_Emphasized:
				R.style.TentaTheme_BottomSheetDialog_Confirm;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		Bundle args=requireArguments();
		AppCompatImageView dialogIcon=view.findViewById(R.id.dialog_icon);
		@DrawableRes int iconId=args.getInt(ARG_ICON);
		dialogIcon.setImageResource(iconId);
		dialogIcon.setVisibility(iconId==0?View.GONE:View.VISIBLE);
		((AppCompatTextView) view.findViewById(R.id.dialog_title)).setText(args.getString(ARG_TITLE));
		AppCompatTextView dialogBody=view.findViewById(R.id.dialog_body);
		dialogBody.setText(args.getCharSequence(ARG_BODY));
		// The handler is checked only here, so it must be set before the view is created; the
		// lambda passes this fragment along with the tapped view and span.
		if(linkHandler!=null){
			UIUtils.linkify(dialogBody,(widget,span)->linkHandler.onClick(this,widget,span));
		}
		((Button) view.findViewById(R.id.btn_positive)).setText(args.getString(ARG_POSITIVE));
		view.findViewById(R.id.btn_positive).setOnClickListener(l->onClicked(l));
		Button neg=view.findViewById(R.id.btn_negative);
		String negTxt=args.getString(ARG_NEGATIVE);
		// A null, empty or whitespace-only label hides the negative button and leaves it without a
		// click listener.
		if(StringUtils.isBlank(negTxt)){
			neg.setVisibility(View.GONE);
		}else{
			neg.setText(negTxt);
			neg.setVisibility(View.VISIBLE);
			neg.setOnClickListener(l->onClicked(l));
		}
		toggleHandle(false);
	}
	
	@Override
	public void onDismiss(@NonNull DialogInterface dialog){
		super.onDismiss(dialog);
		if(listener!=null){listener.onDismissed(this);}
	}
	
	private void onClicked(View button){
		if(listener!=null){
			int id=button.getId();
			if(id==R.id.btn_positive){
				listener.onPositiveClicked(this);
			}else if(id==R.id.btn_negative){
				listener.onNegativeClicked(this);
			}
			// Clearing the listener makes a later onDismiss skip onDismissed, so a click reports
			// only the positive or negative callback.
			listener=null;
		}
		dismiss();
	}
	
	@Override
	public void dismiss(){
		Dialog dialog=getDialog();
		// The project's BottomSheetDialog closes through its animated path; any other dialog uses
		// the fragment default.
		if(dialog instanceof BottomSheetDialog){
			((BottomSheetDialog) dialog).dismissWithAnimation();
		}else{
			super.dismiss();
		}
	}
	
	@Override
	public void onCancel(@NonNull DialogInterface dialog){
		super.onCancel(dialog);
		// Reports cancellation as a dismissal and clears the listener, so onDismiss skips
		// onDismissed if it runs afterwards.
		if(listener!=null) {listener.onDismissed(this); listener=null;}
	}
	
	public ConfirmBottomFragment setListener(TentaDialogListener listener){
		this.listener=listener;
		return this;
	}
	
	public ConfirmBottomFragment setLinkHandler(DialogLinkHandler linkHandler){
		this.linkHandler=linkHandler;
		return this;
	}
	
	public ConfirmBottomFragment setEmphasized(boolean emphasized){
		this.emphasized=emphasized;
		return this;
	}
}
