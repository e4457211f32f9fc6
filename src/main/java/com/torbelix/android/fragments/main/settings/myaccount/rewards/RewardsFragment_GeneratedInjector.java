/*
 * Declares the Hilt entry point, installed in the fragment component, that injects a
 * RewardsFragment's fields.
 */
package com.torbelix.android.fragments.main.settings.myaccount.rewards;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RewardsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RewardsFragment_GeneratedInjector {
  /**
   * Invoked by the base class's inject step with the fragment instance itself.
   */
  void injectRewardsFragment(RewardsFragment rewardsFragment);
}
