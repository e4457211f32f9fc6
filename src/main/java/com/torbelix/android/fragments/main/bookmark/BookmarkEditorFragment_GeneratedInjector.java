/*
 * Declares the entry point, installed in Hilt's fragment component, through which
 * Hilt_BookmarkEditorFragment.inject hands a BookmarkEditorFragment over for member injection.
 */
package com.torbelix.android.fragments.main.bookmark;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BookmarkEditorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BookmarkEditorFragment_GeneratedInjector {
  void injectBookmarkEditorFragment(BookmarkEditorFragment bookmarkEditorFragment);
}
