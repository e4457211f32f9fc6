/*
 * Entry point that FragmentComponent implements. Hilt_AvInfectedFilesFragment.inject() casts its
 * component to this type and calls injectAvInfectedFilesFragment with the fragment itself.
 */
package com.torbelix.android.fragments.main.av;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = AvInfectedFilesFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface AvInfectedFilesFragment_GeneratedInjector {
    void injectAvInfectedFilesFragment(AvInfectedFilesFragment avInfectedFilesFragment);
}
