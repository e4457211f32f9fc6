package com.torbelix.android.fragments.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.torbelix.android.R;
import com.torbelix.android.fragments.dialogs.BottomSheetOverlayFragment;
import com.torbelix.android.repo.main.VpnCenterBridge;
import com.torbelix.android.utils.TentaImageUtils;

/**
 * Progress sheet that stays up until the VPN bridge reports that initialization is done.
 */
public class InitializingProgressFragment extends BottomSheetOverlayFragment {

	
	public InitializingProgressFragment(){
		super(false,false);
	}
	
	@Override
	protected int getLayoutResource(){return R.layout.fr_initializing_content;}
	
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		// Bound to the view lifecycle, so the observer goes away with the view; null or false
		// values keep the sheet open.
		VpnCenterBridge.inited(requireContext()).observe(getViewLifecycleOwner(),b->{if(b==Boolean.TRUE){close();}});
	}
	
	@Override
	protected void setHandleIcon(AppCompatImageView handleView, @DrawableRes int icon){
		// The passed icon is used only when the spinning loader cannot be set.
		if(!TentaImageUtils.INSTANCE.setAnimationDrawable(handleView,R.drawable.spinning_loader,true)){
			super.setHandleIcon(handleView,icon);
		}
	}
	
	@Override
	public int getCurrentDestinationId(){return R.id.nav_initializing;}
	
}
