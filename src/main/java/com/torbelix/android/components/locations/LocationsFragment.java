/*
 * Shows the location list as a RecyclerView backed by a LocationAdapter that reports clicks back
 * to this fragment, which forwards them to the home activity. The inflated content view is kept
 * across view recreation. The adapter is dropped in onDestroyView and rebuilt in the next
 * onCreateView. init then themes the app bar and marks the active zone's location as selected.
 * While the fragment is started, the bottom bar is hidden with a slide toward the bottom, and it
 * is shown again on stop.
 */
package com.torbelix.android.components.locations;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.ATentaFragment;
import com.torbelix.android.GlobalSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.services.vpncenter.Location;

public class LocationsFragment extends ATentaFragment
    implements LocationAdapter.Listener {

    private RecyclerView locationList;

    private LocationAdapter<LocationsFragment> adapter;

    @Override public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // content outlives the view lifecycle, so layout inflation and the recycler lookup happen
        // only the first time.
        if (null == content) {
            content = (ViewGroup) inflater.inflate(R.layout.fragment_locations, container, false);
            locationList = content.findViewById(R.id.recycler);
        }

        if(adapter == null)
            adapter = new LocationAdapter<>(this);

        // Reattached on every call because onDestroyView detached it.
        locationList.setAdapter(adapter);

        LinearLayoutManager lm = new LinearLayoutManager(inflater.getContext()) {
            /* Disable predictive item animations */
            @Override public boolean supportsPredictiveItemAnimations() { return false; }
        };
        locationList.setLayoutManager(lm);

        return content;
    }

    @Override protected boolean init(@Nullable Bundle savedInstanceState) {

        if (!super.init(savedInstanceState))
            return false;

        appBar.setTarget(AppbarTarget.LOCATIONS);
        appBar.setThemeColor(getHomeActivity(), Color.WHITE);
        // Highlights the location id of the home activity's active zone.
        adapter.selectLocation(getHomeActivity().getActiveZone().getLocationId());
        getHomeActivity().setContentBackground(R.color.list_background_light);

        return true;
    }

    @Override public void onDestroyView() {
        // The retained RecyclerView would otherwise keep referencing the old adapter; nulling the
        // field forces a new adapter on the next onCreateView.
        locationList.setAdapter(null);
        adapter = null;
        super.onDestroyView();
    }

    @Override public void onStart() {
        super.onStart();

        // Starting the transition before the visibility change makes the hide animate as a slide
        // toward the bottom edge; onStop does the same before showing the bar again.
        TransitionManager.beginDelayedTransition(bottomBar, new Slide(Gravity.BOTTOM));
        bottomBar.setVisibility(View.GONE);
    }

    @Override public void onStop() {
        TransitionManager.beginDelayedTransition(bottomBar, new Slide(Gravity.BOTTOM));
        bottomBar.setVisibility(View.VISIBLE);
        super.onStop();
    }

    @Override protected int getAddressOffset() {
        return 0;
    }

    @Override protected boolean isReadyToTriggerKeypad() {
        return true;
    }

    @Override protected void triggerAddressbarKeypad(@NonNull Rect keyboardRect) {

    }

    @Override public void onLocationClicked(@NonNull Location location, boolean activateIfInactive) {
        getHomeActivity().onLocationSelected(location, activateIfInactive);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appbar: {
                break;
            }

            case R.id.btn_earn_rewards: {
                Bundle args = new Bundle();
                // Opens the account settings page with tab index 1 preselected through this
                // argument key.
                args.putInt("Key.Tenta.MyAccount.SelectedTab", 1);
                GlobalSettingsActivity.openforPage(getContext(), R.string.settings_my_account, args);
                break;
            }

            case R.id.btn_start_trial: {
                getHomeActivity().startPurchaseTour(null);
                break;
            }
        }
    }
}
