/*
 * Entry point installed in the FragmentComponent through which Hilt injects a
 * SearchEnginesFragment; injectSearchEnginesFragment assigns that fragment's injected fields from
 * the component's bindings.
 */
package com.torbelix.android.fragments.main;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SearchEnginesFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SearchEnginesFragment_GeneratedInjector {
  void injectSearchEnginesFragment(SearchEnginesFragment searchEnginesFragment);
}
