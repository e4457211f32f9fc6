/*
 * Shows a bottom sheet whose content layout is supplied by the caller and wires two buttons to a
 * TentaDialogListener; the buttons are found by ids kept in the arguments. A click reports
 * positive or negative, then clears the listener before dismissing. Cancellation reports a
 * dismissal and clears the listener too, so onDismiss reports only when neither of these happened
 * first.
 */
package com.torbelix.android.fragments.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.fragments.dialogs.BottomSheetDialog;
import com.torbelix.android.fragments.dialogs.BottomSheetFragment;
import com.torbelix.android.logic.TentaDialogListener;

public class CustomConfirmBottomFragment extends BottomSheetFragment {
	private static final String ARG_POSITIVE="ConfirmBS.PositiveId";
	private static final String ARG_NEGATIVE="ConfirmBS.NegativeId";
	private TentaDialogListener listener;
	
	public CustomConfirmBottomFragment(){
		setCancelable(true);
	}
	
	public static CustomConfirmBottomFragment newInstance(@LayoutRes int layout){
		// Defaults to the shared btn_positive and btn_negative ids.
		return newInstance(layout,R.id.btn_positive,R.id.btn_negative);
	}
	
	public static CustomConfirmBottomFragment newInstance(@LayoutRes int layout, @IdRes int pos, @IdRes int neg){
		CustomConfirmBottomFragment dialog=new CustomConfirmBottomFragment();
		dialog.setContentLayout(layout);
		Bundle args=new Bundle();
		args.putInt(ARG_POSITIVE,pos);
		args.putInt(ARG_NEGATIVE,neg);
		dialog.setArguments(args);
		return dialog;
	}
	
	@Override
	public void setArguments(@Nullable Bundle args){
		// Null is ignored; otherwise the new entries are merged over the existing arguments rather
		// than replacing them.
		if(args==null){return;}
		Bundle mArgs=ensureArguments();
		mArgs.putAll(args);
		super.setArguments(mArgs);
	}
	
	@Override
	public int getTheme(){
		return R.style.TentaTheme_BottomSheetDialog_Confirm;
	}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		Bundle mArgs=requireArguments();
		Button b=view.findViewById(mArgs.getInt(ARG_POSITIVE));
		// A layout without the given id yields null, and that button is simply left unwired.
		if(b!=null){b.setOnClickListener(l->onClicked(l));}
		b=view.findViewById(mArgs.getInt(ARG_NEGATIVE));
		if(b!=null){b.setOnClickListener(l->onClicked(l));}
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
			Bundle mArgs=requireArguments();
			// Ids are read back from the arguments; if both ids are equal, only the positive
			// callback fires. A clicked view matching neither id still clears the listener and
			// dismisses.
			if(id==mArgs.getInt(ARG_POSITIVE)){
				listener.onPositiveClicked(this);
			}else if(id==mArgs.getInt(ARG_NEGATIVE)){
				listener.onNegativeClicked(this);
			}
			listener=null;
		}
		dismiss();
	}
	
	@Override
	public void dismiss(){
		Dialog dialog=getDialog();
		if(dialog instanceof BottomSheetDialog){
			((BottomSheetDialog) dialog).dismissWithAnimation();
		}else{
			super.dismiss();
		}
	}
	
	@Override
	public void onCancel(@NonNull DialogInterface dialog){
		super.onCancel(dialog);
		if(listener!=null) {listener.onDismissed(this);}
		// Cleared even when already null, so an onDismiss after a cancel does not report a second
		// time.
		listener=null;
	}
	
	public void setListener(TentaDialogListener listener){
		this.listener=listener;
	}
}
