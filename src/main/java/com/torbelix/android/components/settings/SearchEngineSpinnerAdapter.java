/*
 * Adapts a list of search engine names to a spinner. The collapsed view shows the selected name
 * beside a collapsed drop-down arrow, and each drop-down row shows one name. Views are inflated
 * fresh on every call, and convertView is never reused.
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
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.components.ExpandCollapseIcon;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

public class SearchEngineSpinnerAdapter extends BaseAdapter implements SpinnerAdapter
{
	private final LayoutInflater inflater;
	private final ArrayList<String> searchEngines;
	
	public SearchEngineSpinnerAdapter(@NonNull Context context, @NonNull ArrayList<String> searchEngines)
	{
		this.searchEngines = searchEngines;
		this.inflater = TentaUtils.createInflater(context);
	}
	
	private View createView(@LayoutRes int layoutRes)
	{
		return inflater.inflate(layoutRes, null);
	}
	
	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so an id follows the slot rather than the name if the
		// list changes.
		return position;
	}
	
	@Override
	public boolean hasStableIds()
	{
		return true;
	}
	
	@Override
	public String getItem(int position)
	{
		return searchEngines.get(position);
	}
	
	@Override
	public int getCount()
	{
		return searchEngines.size();
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		String searchEngine = getItem(position);
		TextView dropdownItem = (TextView) createView(R.layout.settings_spinner_item);
		dropdownItem.setText(searchEngine);
		return dropdownItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String searchEngine = getItem(position);
		View v = createView(R.layout.settings_spinner_label);
		TextView label = v.findViewById(R.id.spinner_label);
		label.setText(searchEngine);
		ExpandCollapseIcon items = v.findViewById(R.id.ic_dropdown);
		// The arrow is forced collapsed without animation, since this view stands for the closed
		// spinner.
		items.setExpanded(false, false);
		return v;
	}
	
	/**
	 * Returns the list handed to the constructor, so edits through either reference are shared.
	 */
	public ArrayList<String> getItems()
	{
		return searchEngines;
	}
}
