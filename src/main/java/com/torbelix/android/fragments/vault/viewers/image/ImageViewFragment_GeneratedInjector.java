/*
 * Declares the entry point, installed in the fragment component, that the base class casts its
 * component to in order to inject ImageViewFragment.
 */
package com.torbelix.android.fragments.vault.viewers.image;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ImageViewFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface ImageViewFragment_GeneratedInjector {
    void injectImageViewFragment(ImageViewFragment fragment);
}
