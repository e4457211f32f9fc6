/*
 * Declares the entry point the fragment component implements; calling injectBrowserFragment fills
 * a BrowserFragment's injected fields.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowserFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowserFragment_GeneratedInjector {
  void injectBrowserFragment(BrowserFragment browserFragment);
}
