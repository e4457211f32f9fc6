/*
 * Declares the fragment-component entry point that Hilt_BookmarksFragment.inject casts its
 * generated component to, then calls to fill a BookmarksFragment's injected members.
 */
package com.torbelix.android.fragments.main.bookmark;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookmarksFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookmarksFragment_GeneratedInjector {
  void injectBookmarksFragment(BookmarksFragment bookmarksFragment);
}
