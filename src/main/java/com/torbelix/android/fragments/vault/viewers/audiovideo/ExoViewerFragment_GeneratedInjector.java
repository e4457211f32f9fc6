/*
 * Entry point in the fragment component. Hilt_ExoViewerFragment.inject calls its
 * injectExoViewerFragment to fill the viewer fragment's injected fields on attach.
 */
package com.torbelix.android.fragments.vault.viewers.audiovideo;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ExoViewerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ExoViewerFragment_GeneratedInjector {
  void injectExoViewerFragment(ExoViewerFragment exoViewerFragment);
}
