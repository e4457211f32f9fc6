/*
 * Entry point in the fragment component. Hilt_BookViewerFragment.inject calls
 * injectBookViewerFragment on it to populate the book viewer's injected fields when the fragment
 * is attached.
 */
package com.torbelix.android.fragments.vault.viewers.book;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookViewerFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookViewerFragment_GeneratedInjector {
  void injectBookViewerFragment(BookViewerFragment bookViewerFragment);
}
