/*
 * Spinner adapter over a caller-supplied list of DNS profiles, shown by name and using profile ids
 * as item ids. Profiles that fail isValid are disabled and drawn grey in the dropdown. getItems
 * hands back the same list object the adapter reads from.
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
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

public class DnsSpinnerAdapter
        extends BaseAdapter
        implements SpinnerAdapter {
    private final LayoutInflater      inflater;
    private final ArrayList<DNS> dnsList;

    public DnsSpinnerAdapter (@NonNull Context context,
                              @NonNull ArrayList<DNS> dnsList
    ) {
        this.dnsList = dnsList;
        this.inflater = TentaUtils.createInflater(context);
    }

    private View createView (@LayoutRes int layoutRes) {
        // Inflated without a parent, and reuseView is never used, so each call builds a new view.
        return inflater.inflate(layoutRes, null);
    }

    @Override
    public DNS getItem (int position) {
        return dnsList.get(position);
    }

    @Override
    public long getItemId (int position) {
        DNS dns = getItem(position);
        return dns.getId();
    }

    @Override
    public boolean isEnabled (int position) {
        // Disabled rows cannot be picked in the dropdown.
        return getItem(position).isValid();
    }

    /**
     * Linear search by profile id. Example: with ids [3, 7, 9], dnsId 7 gives 1, while dnsId 5
     * gives 0, the same as the first entry; an empty list also gives 0.
     */
    public int getItemIndex (int dnsId)
    {
        int position = 0;
        for (int i = 0; i < dnsList.size(); i++) {
            if (dnsList.get(i).getId() == dnsId) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public int getCount () {
        return dnsList.size();
    }

    @Override
    public View getDropDownView (int position, View reuseView, ViewGroup parent) {
        final DNS dns = getItem(position);
        TextView text =
                (TextView) createView(R.layout.settings_spinner_item);
        text.setText(dns.getName());
        // Uses the same validity test as isEnabled, so the greyed rows are exactly the ones that
        // cannot be selected.
        int color = dns.isValid() ? R.color.fg_black : R.color.fg_lgrey_on_light;
        text.setTextColor(text.getContext().getResources().getColor(color));
        return text;
    }

    @Override
    public View getView (int position, View reuseView, ViewGroup parent) {
        DNS dns = getItem(position);
        View view = createView(R.layout.settings_spinner_label);
        TextView text = (TextView) view.findViewById(R.id.spinner_label);
        text.setText(dns.getName());

        ExpandCollapseIcon icon =
                (ExpandCollapseIcon) view.findViewById(R.id.ic_dropdown);
        // The closed label always shows the dropdown icon in its not-expanded state.
        icon.setExpanded(false, false);
        return view;
    }

    public ArrayList<DNS> getItems() {
        return dnsList;
    }

    @Override
    public boolean hasStableIds () {
        // Relies on profile ids being unique within the list.
        return true;
    }
}
