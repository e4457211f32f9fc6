/*
 * Declares the fragment-component entry point through which Hilt injects an AMainFragment; calling
 * its one method fills the fragment's injected fields.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = AMainFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AMainFragment_GeneratedInjector {
    void injectAMainFragment(AMainFragment aMainFragment);
}
