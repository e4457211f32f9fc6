/*
 * Declares the entry point the fragment component implements; calling injectBrowserMenuFragment
 * fills a BrowserMenuFragment's injected fields.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowserMenuFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowserMenuFragment_GeneratedInjector {
  void injectBrowserMenuFragment(BrowserMenuFragment browserMenuFragment);
}
