package com.torbelix.android.pro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over the pages of the pro tour, one fragment a page, in the order they are set.
 */
public class TourAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> items = new ArrayList<>();

    public TourAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Replaces every page with the given ones. */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
