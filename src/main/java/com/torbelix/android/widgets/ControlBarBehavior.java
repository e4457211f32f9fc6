package com.torbelix.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.utils.TentaUtils;

public class ControlBarBehavior extends CoordinatorLayout.Behavior<ControlBarLayout> {

  /**
   * -1 means not yet initialized; the first onDependentViewChanged call runs init.
   */
  private int softNavBarHeight = -1;
  private double translateRatio = 1.0;

  public ControlBarBehavior(){
    super();
  }

  public ControlBarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, ControlBarLayout child, View dependency) {
    return dependency instanceof AppBarLayout;
  }

  /**
   * Calculate all necessary factors
   * @param child control bar layout
   * @param dependency app bar that this layout depends on
   */
  private void init(@NonNull ControlBarLayout child, @NonNull View dependency) {
    Context context = child.getContext();
    if(!context.getResources().getBoolean(R.bool.portrait)) {
      // the soft navigation bar is only accounted for in portrait orientation
      softNavBarHeight = 0;
      translateRatio = 1.0;

    } else if(context instanceof Activity && TentaUtils.hasSoftNavBar(context)) {
      softNavBarHeight = TentaUtils.getSoftNavBarHeight((Activity) context);

      // the control bar's height
      int appBarHeight = child.getHeight();
      // the modified translation amount must display the control bar 'above' the soft nav bar
      translateRatio = (double)(softNavBarHeight + appBarHeight) / appBarHeight;

    } else {
      softNavBarHeight = 0;
      translateRatio = 1.0;
    }
  }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ControlBarLayout child, View dependency) {
      if(softNavBarHeight < 0) {
        init(child, dependency);
        ((CoordinatorLayout.LayoutParams)child.getLayoutParams()).bottomMargin = softNavBarHeight;
      }

      // Rounded up, e.g. top -10 × 1.857 = 18.57 gives 19.
      int top = (int) Math.ceil(- dependency.getTop() * translateRatio);

      int bottom = parent.getHeight() + top - softNavBarHeight;

      // Hidden exactly when the scaled offset cancels the bar and nav bar heights; the scaled
      // offset is rounded to whole pixels before comparing.
      child.setHidden(Math.round(dependency.getTop() * translateRatio ) + child.getHeight() + softNavBarHeight == 0,
          // translation
          top,
          // top
          bottom - child.getHeight(),
          // bottom
          bottom);

      // The child's position changed on every call.
      return true;
    }
}
