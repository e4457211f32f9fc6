/*
 * Spinner that animates the drop-down arrow shown in its selected view. A click on an enabled
 * spinner flips the dropdownVisible state and expands the arrow before the popup opens. Regaining
 * window focus while that state is set flips it back and collapses the arrow.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

import com.torbelix.android.R;
import com.torbelix.android.components.ExpandCollapseIcon;

public class SettingsSpinner extends AppCompatSpinner
{
    private boolean dropdownVisible;

    public SettingsSpinner(Context context)
    {
        this(context, null);
    }

    public SettingsSpinner(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SettingsSpinner(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public  boolean performClick(){
        // A disabled spinner reports the click as handled without opening anything.
        if(!isEnabled()){
            return true;
        }
        // The guard keeps a repeated click from collapsing an arrow that is already shown
        // expanded.
        if(!dropdownVisible)
            toggle();
        return super.performClick();
    }

    /**
     * Runs the detach hook directly while the view stays in its window; dropdownVisible is left as
     * it was.
     */
    public void close(){
        onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus)
        {
            if(dropdownVisible)
                toggle();
        }
    }

    private void toggle(){
        dropdownVisible = !dropdownVisible;
        // The selected view must contain an ic_dropdown arrow, or this throws
        // NullPointerException; with no selection, getSelectedView itself returns null.
        ExpandCollapseIcon dropDownArrow = getSelectedView().findViewById(R.id.ic_dropdown);
        dropDownArrow.setExpanded(dropdownVisible, true);
    }


}
