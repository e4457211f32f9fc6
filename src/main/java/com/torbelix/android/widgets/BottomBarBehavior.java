/*
 * Moves a BottomBarLayout in step with a TentaAppBar: as the app bar scrolls up, the bottom bar is
 * translated down by the same distance, capped at the height of the address view. Some app bar
 * states leave the bar where it is.
 */
package com.torbelix.android.widgets;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.components.appbar.AppbarTarget;
import com.torbelix.android.components.appbar.TentaAppBar;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<BottomBarLayout> {

  public BottomBarBehavior(){
    super();
  }

  public BottomBarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, BottomBarLayout child, View dependency) {
    // Only a TentaAppBar sibling makes the coordinator call onDependentViewChanged.
    return dependency instanceof TentaAppBar;
  }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, BottomBarLayout child, View dependency) {

      TentaAppBar appBar = ((TentaAppBar) dependency);

      // While settings are shown or the target is TABS or LOCATIONS, the existing translation is
      // left untouched.
      if(!appBar.getContent().isShowSettings()
              && appBar.getTarget() != AppbarTarget.TABS
              && appBar.getTarget() != AppbarTarget.LOCATIONS ) {

          // Example: app bar top at -40 with a 56 px address bar gives a translation of 40; at top
          // -80 it stops at 56.
          float transY = dependency.getTop();
          transY = -transY;
          // slide along with the app bar, at most by the address bar's height
          View addressBar = parent.findViewById(R.id.address);
          transY = Math.min(transY, addressBar.getHeight());

          child.setTranslationY(transY);
      }
      return false;
    }
}
