/*
 * Welcome bottom sheet opened with a zone id in its arguments. It picks a header title from the
 * choice stored for the CARE onramp page and hides the go-pro button once the pro flow emits true.
 * Either button records in default shared preferences that the welcome was seen, then writes the
 * PRIVATE preset's switches and DNS into that zone through the zone view model and closes the
 * sheet. The go-pro button navigates to the pro screen first.
 */
package com.torbelix.android.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.preference.PreferenceManager;
import androidx.transition.TransitionManager;

import com.torbelix.android.R;
import com.torbelix.android.fragments.dialogs.BottomSheetOverlayFragment;
import com.torbelix.android.repo.main.SecurityPresetDefaults;
import com.torbelix.android.repo.main.ZoneViewModel;
import com.torbelix.android.repo.main.models.ZoneSecurityPreset;
import com.torbelix.android.repo.main.models.ZoneSecuritySetup;

/**
 * Welcome dialog.
 */
public class WelcomeDialogFragment extends BottomSheetOverlayFragment {
  /** Flag used to persist welcome PREF state. */
  private static final String KEY_WELCOME = "Tenta.Key.Tour.Welcome";
  /** Cached setup used for the welcome. */
  private ZoneSecuritySetup setup = null;

  /**
   * Default constructor.
   */
  public WelcomeDialogFragment() {
    super(false, false);
  }

  /**
   * Closes the sheet when the destination reports state 126; any other state only goes to the base
   * class.
   */
  @Override public void onDestinationStateChanged(byte state) {
    super.onDestinationStateChanged(state);
    switch (state) {
      case 126: {
        close();
      }
    }
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The flow is turned into live data tied to the view lifecycle. A false value leaves the
    // button shown, and a true one hides it with an animated layout change.
    FlowLiveDataConversions.asLiveData(getClientVM().getProFlow()).observe(getViewLifecycleOwner(), isPro -> {
      boolean pro = isPro;
      if (pro) {
        TransitionManager.beginDelayedTransition((ViewGroup) view);
        view.findViewById(R.id.btn_go_pro).setVisibility(View.GONE);
      }
    });
    OnrampTourFragment.OnrampPage onrampPage = OnrampTourFragment.OnrampPage.CARE;
    int choice = onrampPage.getPageChoice(requireContext());
    // Example: a stored choice of 2 gives the security title, 1 the speed title, and any other
    // value, 0 included, the privacy title.
    @StringRes int titleResSelected = choice == 2 ? R.string.welcome_title_security : choice == 1 ? R.string.welcome_title_speed
        : R.string.welcome_title_privacy;
    TextView title = view.findViewById(R.id.title_header);
    title.setText(titleResSelected);
    TextView subtitle = view.findViewById(R.id.subtitle_header);
    subtitle.setText(getString(R.string.welcome_subtitle));
    // Both buttons share applyAndClose, which tells them apart by id.
    view.findViewById(R.id.btn_start_browsing).setOnClickListener(this::applyAndClose);
    view.findViewById(R.id.btn_go_pro).setOnClickListener(this::applyAndClose);
    // Set here in onViewCreated, before any click can reach applyAndClose, which reads the preset
    // from this field.
    this.setup = ZoneSecurityPreset.PRIVATE;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Closes current overlay after applying internal setup.
   *
   * @param v Origin view.
   */
  private void applyAndClose(View v) {
    // Only the two known buttons go on; any other id returns before the preference or the zone is
    // touched.
    switch (v.getId()) {
      case R.id.btn_start_browsing: {
        break;
      }
      case R.id.btn_go_pro: {
        // Navigation to the pro screen is requested before the setup is applied and the sheet
        // closed.
        navigate(WelcomeDialogFragmentDirections.actionWelcomeToPro());
        break;
      }
      default: {
        return;
      }
    }
    final Context ctx = requireContext();
    // apply() writes the flag in the background without waiting for the write to finish.
    PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean(KEY_WELCOME, true).apply();
    // The zone id comes from this destination's arguments; requireArguments throws if none were
    // given.
    WelcomeDialogFragmentArgs args = WelcomeDialogFragmentArgs.fromBundle(requireArguments());
    applyZoneSecuritySetup(args.getZoneId(), setup);
    close();
  }

  /**
   * Writes each switch of the setup to the zone through the zone view model; ad blocking on takes
   * the default profile.
   */
  private void applyZoneSecuritySetup(long zoneId, ZoneSecuritySetup setup) {
    ZoneViewModel zones = getZoneViewModel();
    zones.setVPN(zoneId, setup.vpnOn);
    // With ad blocking off, profile 0 is written.
    zones.setAdblockProfile(zoneId, setup.adBlock ? SecurityPresetDefaults.DEFAULT_ADBLOCK_PROFILE : 0);
    zones.setDNT(zoneId, setup.doNotTrack);
    zones.setDTE(zoneId, setup.deleteTabs);
    zones.setDNS(zoneId, setup.dnsId);
  }

  @Override protected int getLayoutResource() {
    return R.layout.fr_welcome_content;
  }

  @Override public int getCurrentDestinationId() {
    return R.id.nav_welcome;
  }
}
