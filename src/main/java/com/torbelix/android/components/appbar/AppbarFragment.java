/*
 * Hosts the app bar content in a retained fragment that is found again by its tag. getInstance
 * returns the fragment under that tag or adds a new one to the given container. onCreateView
 * inflates the content and resets it against the container, so it finds its sibling views in the
 * current hierarchy. onDestroyView drops the reference, so getContent returns null until the next
 * view is created.
 */
package com.torbelix.android.components.appbar;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbelix.android.R;

/** Appbar holder fragment */
public class AppbarFragment extends Fragment {

  private AppBarContent content;

  public static AppbarFragment getInstance(@NonNull FragmentManager manager, @IdRes int containerId) {
    Fragment fragment = manager.findFragmentByTag("tenta-fr-appbar");
    // When the tag holds some other fragment type, a new instance is added under the same tag.
    if (fragment == null || !(fragment instanceof AppbarFragment)) {
      fragment = new AppbarFragment();
      manager.beginTransaction()
          .add(containerId, fragment, "tenta-fr-appbar")
          .commit();
    }
    return (AppbarFragment) fragment;
  }

  public AppbarFragment() {
    // Retained across configuration changes; the inflated content is released with the
    // activity's views.
    setRetainInstance(true);
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated for each view hierarchy; reset finds the sibling views again in the
    // new hierarchy.
    if (content == null) {
      content = (AppBarContent) inflater.inflate(R.layout.fragment_appbar, container, false);
    }
    // Without a container no reset happens, and the content looks its views up on first use
    // instead.
    if (container != null) {
      content.reset(container);
    }
    return content;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    content = null;
  }

  public AppBarContent getContent() {
    return content;
  }
}
