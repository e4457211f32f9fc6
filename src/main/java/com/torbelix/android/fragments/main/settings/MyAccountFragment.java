/*
 * Shows the account screen as three swipeable tabs, one per Page constant. setupItems wires a
 * ViewPager2 to two pieces: an adapter that creates a page fragment for each position, and a
 * TabLayoutMediator that labels each tab from the same constant. The enum's declaration order
 * therefore fixes both tab order and positions. switchToPage selects a tab by the constant's
 * ordinal and needs the view to exist.
 */
package com.torbelix.android.fragments.main.settings;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torbelix.android.R;

@SuppressWarnings("Convert2Diamond")
public class MyAccountFragment extends SettingsPageFragment {

    @Override
    protected int getLayoutResource() {
        return R.layout.gspage_myaccount;
    }

    @Override
    void setupItems(final View view) {
        final ViewPager2 pager = view.findViewById(R.id.pager);
        // The adapter uses the child fragment manager and this fragment's lifecycle, so the page
        // fragments are owned by and follow this fragment.
        pager.setAdapter(new AccountPagerAdapter(getChildFragmentManager(), getLifecycle()));
        // The limit equals the page count (3), so every page stays created while off screen
        // instead of being recreated on each swipe.
        pager.setOffscreenPageLimit(Page.values().length);

        final TabLayout tabs = view.findViewById(R.id.account_tabs);
        final TabLayoutMediator.TabConfigurationStrategy configurationStrategy =
                (tab, position) -> tab.setText(Page.values()[position].labelRes);
        new TabLayoutMediator(tabs, pager, configurationStrategy).attach();
    }

    void switchToPage(final Page page) {
        final ViewPager2 pager = requireView().findViewById(R.id.pager);
        // The ordinal is the adapter position: HISTORY, declared third, selects position 2.
        pager.setCurrentItem(page.ordinal());
    }

    @Override
    void updateItems() {
    }

    /**
     * Fragment pager adapter.
     */
    private static class AccountPagerAdapter extends FragmentStateAdapter {
        private static final int pageCount = Page.values().length;

        private final String[] titles = new String[pageCount];

        /** Constructor. */
        public AccountPagerAdapter(final FragmentManager fragmentManager, final Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(final int position) {
            final Fragment page;
            // The default branch falls into SETTINGS, so a constant with no case of its own still
            // gets a settings page.
            switch (Page.values()[position]) {
                case SETTINGS:
                default:
                    page = new AccountSettingsPage();
                    break;

                case REWARDS:
                    page = new RewardsPage();
                    break;

                case HISTORY:
                    page = new RewardHistoryPage();
                    break;
            }
            return page;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    enum Page {
        SETTINGS(R.layout.gspage_myaccount_settings, R.string.myaccount_settings_title),
        REWARDS(R.layout.gspage_myaccount_rewards, R.string.myaccount_rewards_title),
        HISTORY(R.layout.gspage_myaccount_history, R.string.myaccount_history_title);

        final int contentRes;

        /**
         * Tab label string, read by the tab configuration strategy in setupItems.
         */
        private final int labelRes;

        Page(final int contentRes, final int labelRes) {
            this.contentRes = contentRes;
            this.labelRes = labelRes;
        }
    }
}
