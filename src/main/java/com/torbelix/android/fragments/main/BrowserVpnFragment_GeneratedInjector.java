/*
 * Declares the entry point the fragment component implements; calling injectBrowserVpnFragment
 * fills a BrowserVpnFragment's injected fields.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowserVpnFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowserVpnFragment_GeneratedInjector {
  void injectBrowserVpnFragment(BrowserVpnFragment browserVpnFragment);
}
