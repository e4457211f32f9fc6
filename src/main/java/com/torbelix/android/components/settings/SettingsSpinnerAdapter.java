/*
 * Spinner adapter for a fixed list of string choices whose collapsed view always shows one fixed
 * label instead of the selected item. Each choice may carry a stored integer value. getItemIndex
 * maps a value to a position and getItemId maps a position back to its value, so callers can
 * persist values rather than positions.
 */
package com.torbelix.android.components.settings;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.R;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsSpinnerAdapter extends SettingsSpinnerBaseAdapter
{
    private final String label;
    private final ArrayList<String> items = new ArrayList<>();
    private final int [] values;

    SettingsSpinnerAdapter(Context context, String label, String[] items, @Nullable int [] values)
    {
        super(context);
        this.label = label;
        this.items.addAll(Arrays.asList(items));
        // An empty values array is treated as null, so positions then act as values.
        this.values = (values != null && values.length > 0 ? values : null);
    }

    @Override
	public boolean hasStableIds()
    {
        return true;
    }


    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public String getItem(int position)
    {
        return items.get(position);
    }

    /**
     * With values, the first matching index is returned and an unknown value falls back to index
     * 0. For example, with values {5,10,20}, value 10 gives 1 and value 7 gives 0. Without values,
     * the input is returned unchecked, so it may lie outside the list.
     */
    public int getItemIndex(int value){
        if(values != null && values.length > 0){
            for (int i = 0; i < values.length; i++)
            {
                if(values[i] == value){
                    return i;
                }
            }
            return 0;
        }
        // without explicit values the value is the index itself
        return value;
    }

    @Override
    public long getItemId(int position)
    {
        // Inverse of getItemIndex: the stored value at this position, or the position itself.
        return values != null ? values[position] : position ;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        String item = getItem(position);
        // Rows reuse the location row layout.
        TextView dropdownItem = (TextView) createView(R.layout.location_spinner_item);
        dropdownItem.setText(item);
        return dropdownItem;
    }
    @Override
    public View getLabelView(int position, View convertView, ViewGroup parent)
    {
        getItem(position);
        View v = createView(R.layout.settings_spinner_label_simple);
        TextView label = v.findViewById(R.id.spinner_label);
        label.setDuplicateParentStateEnabled(true);
        // The collapsed view ignores the selection and always shows the fixed label.
        label.setText(this.label);
        return v;
    }

    public ArrayList<String> getItems()
    {
        // Returns the internal list. It was filled by copying the constructor's array, so edits
        // here leave that array alone but change what the adapter shows.
        return items;
    }
}
