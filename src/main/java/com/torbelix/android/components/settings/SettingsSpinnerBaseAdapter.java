/*
 * Base for the settings spinner adapters. It holds the inflater and lets subclasses inflate
 * layouts. It also fixes getView, so each collapsed view comes from the subclass's getLabelView,
 * forwards its own clicks to the spinner and starts with the drop-down arrow collapsed.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

import com.torbelix.android.R;
import com.torbelix.android.components.ExpandCollapseIcon;
import com.torbelix.android.util.TentaUtils;

public abstract class SettingsSpinnerBaseAdapter extends BaseAdapter implements SpinnerAdapter
{
    private final LayoutInflater inflater;

    protected SettingsSpinnerBaseAdapter(@NonNull Context context)
    {
        this.inflater = TentaUtils.createInflater(context);
    }

    protected View createView(@LayoutRes int layoutRes)
    {
        // Inflated without a parent, so no parent supplies layout params for the root.
        return inflater.inflate(layoutRes, null);
    }

    /**
     * Must return a view containing an ic_dropdown ExpandCollapseIcon, or getView throws
     * NullPointerException.
     */
    protected abstract View getLabelView(int position, View convertView, ViewGroup parent);

    @Override
	public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v = getLabelView(position, convertView, parent);
        // The label view takes the touch itself, so it forwards it to parent.performClick and lets
        // the spinner handle it as its own click.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                parent.performClick();
            }
        });
        ExpandCollapseIcon dropDownArrow = v.findViewById(R.id.ic_dropdown);
        // Reset without animation, because label views are inflated fresh each time.
        dropDownArrow.setExpanded(false, false);
        return v;
    }

}
