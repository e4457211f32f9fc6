/*
 * Declares the method Hilt's fragment component implements to inject a DnsSelectorFragment's
 * fields. Casting the component to this interface and calling it runs that injection.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DnsSelectorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DnsSelectorFragment_GeneratedInjector {
  void injectDnsSelectorFragment(DnsSelectorFragment dnsSelectorFragment);
}
