/*
 * Declares the fragment-component entry point that Hilt_BrowserDialogFragment casts its component
 * to when it injects the fields of a BrowserDialogFragment.
 */
package com.torbelix.android.activities.modal;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BrowserDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BrowserDialogFragment_GeneratedInjector {
  void injectBrowserDialogFragment(BrowserDialogFragment browserDialogFragment);
}
