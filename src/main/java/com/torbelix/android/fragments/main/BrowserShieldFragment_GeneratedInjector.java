/*
 * Declares the entry point the fragment component implements; calling injectBrowserShieldFragment
 * fills a BrowserShieldFragment's injected fields.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowserShieldFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowserShieldFragment_GeneratedInjector {
  void injectBrowserShieldFragment(BrowserShieldFragment browserShieldFragment);
}
