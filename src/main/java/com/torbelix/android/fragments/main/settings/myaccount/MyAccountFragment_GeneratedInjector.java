/*
 * Declares the Hilt entry point, installed in the fragment component, that
 * Hilt_MyAccountFragment.inject uses to inject a MyAccountFragment.
 */
package com.torbelix.android.fragments.main.settings.myaccount;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyAccountFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyAccountFragment_GeneratedInjector {
  void injectMyAccountFragment(MyAccountFragment fragment);
}
