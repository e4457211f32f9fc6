/*
 * Bottom sheet that watches a merged LiveData and closes itself when that value becomes true. The
 * merged value is built from the VPN centre repository's initialized flow and the zone
 * repository's default zone. Its handle shows an animated spinner when one can be set.
 */
package com.torbelix.android.fragments.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.torbelix.android.R;
import com.torbelix.android.fragments.dialogs.BottomSheetOverlayFragment;
import com.torbelix.android.repo.utils.HiltRepositoriesInjectionUtilsKt;
import com.torbelix.android.utils.livedata.ConditionMergerLiveData;
import com.torbelix.android.utils.TentaImageUtils;

import java.util.Arrays;

/**
 * Progress sheet that stays up until the VPN centre reports that initialization is done.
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
		// Observed with the view lifecycle owner, so the observation ends when the view is
		// destroyed. Values other than TRUE, including null, leave the sheet open.
		inited().observe(getViewLifecycleOwner(),b->{if(b==Boolean.TRUE){close();}});
	}
	
	/** True once the VPN centre is marked initialized and the default zone is a remote one. */
	private static ConditionMergerLiveData inited(){
		LiveData<Boolean> initialized=FlowLiveDataConversions.asLiveData(HiltRepositoriesInjectionUtilsKt.retrieveVpnCenterRepository().getInitialized());
		return new ConditionMergerLiveData(Arrays.asList(initialized,
			Transformations.map(FlowLiveDataConversions.asLiveData(HiltRepositoriesInjectionUtilsKt.retrieveZoneRepository().loadDefaultZone()),zone->zone!=null&&zone.isRemote())));
	}
	
	@Override
	protected void setHandleIcon(AppCompatImageView handleView, @DrawableRes int icon){
		// Falls back to the given static icon only when the animated drawable could not be set.
		if(!TentaImageUtils.INSTANCE.setAnimationDrawable(handleView,R.drawable.spinning_loader,true)){
			super.setHandleIcon(handleView,icon);
		}
	}
	
	@Override
	public int getCurrentDestinationId(){return R.id.nav_initializing;}
	
}
