package com.torbelix.android.components;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, each with the title its tab shows; pages are in the
 * order they are added.
 */
public class ListFragmentPagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments = new ArrayList<>();
	private final List<CharSequence> titles = new ArrayList<>();

	public ListFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment, CharSequence title) {
		fragments.add(fragment);
		titles.add(title);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
