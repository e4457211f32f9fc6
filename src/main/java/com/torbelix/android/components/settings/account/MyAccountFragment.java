/*
 * Hosts the account screen as three tabs, Settings, Rewards and History, in a ViewPager whose
 * adapter positions follow the Page enum's ordinals. The pager and tab bar are wired when the view
 * is created. Once the activity exists, the content height is pinned to the settings activity's
 * fragment holder, and an initial tab can be picked from an intent extra, which is then removed so
 * it applies once. Child pages call switchToPage to jump between tabs.
 */
package com.torbelix.android.components.settings.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torbelix.android.GlobalSettingsActivity;
import com.torbelix.android.R;
import com.torbelix.android.components.settings.GlobalSettingsFragment;

public final class MyAccountFragment extends GlobalSettingsFragment.AccountFragment {

    public static final String KEY_MYACCOUNT_TAB = "Key.Tenta.MyAccount.SelectedTab";

    /**
     * Declaration order fixes each page's tab position, because the adapter and switchToPage both
     * use ordinal().
     */
    enum Page {
        SETTINGS(R.layout.fragment_myaccount_settings, R.string.myaccount_settings_title),
        REWARDS(R.layout.fragment_myaccount_rewards, R.string.myaccount_rewards_title),


        HISTORY(R.layout.fragment_myaccount_history, R.string.myaccount_history_title)
        ;

        @LayoutRes final int contentRes;
        @StringRes private final int labelRes;

        Page(int contentRes, int labelRes) {
            this.contentRes = contentRes;
            this.labelRes = labelRes;

        }
    }

    public MyAccountFragment() {
        super(R.layout.fragment_global_settings_myaccount, "myaccount",
                R.string.settings_my_account, R.string.settings_my_account);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager pager = content.findViewById(R.id.pager);
        pager.setAdapter(new AccountPagerAdapter(getChildFragmentManager(), content.getContext()));
        // With three pages, a limit of 3 keeps every page alive while it is off screen, so
        // switching tabs does not recreate them.
        pager.setOffscreenPageLimit(3);

        TabLayout tabLayout = content.findViewById(R.id.account_tabs);
        tabLayout.setupWithViewPager(pager);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!(getActivity() instanceof GlobalSettingsActivity)) return;

        // Waits for the first layout in which the holder has a measured height above zero, copies
        // that height to the content view, then removes itself so it runs only once.
        getActivity().findViewById(R.id.fragment_holder).addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(
                    View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                    int oldRight, int oldBottom
            ) {
                int parentHeight = v.getMeasuredHeight();
                if (content != null && parentHeight > 0) {
                    v.removeOnLayoutChangeListener(this);
                    content.getLayoutParams().height = parentHeight;
                    content.requestLayout();
                }
            }
        });

        if (getActivity().getIntent() != null) {
            // Defaults to 0, the Settings tab. Removing the extra stops a later read of the same
            // intent, such as after recreation, from forcing that tab again.
            final int initialTab = getActivity().getIntent().getIntExtra(KEY_MYACCOUNT_TAB, 0);
            getActivity().getIntent().removeExtra(KEY_MYACCOUNT_TAB);
            this.switchToPage(Page.values()[initialTab]);
        }
    }

    void switchToPage(@NonNull Page page) {
        ViewPager pager = content.findViewById(R.id.pager);
        pager.setCurrentItem(page.ordinal());
    }

    private static class AccountPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must equal the number of Page constants, because titles is indexed by ordinal.
         */
        private static final int pageCount = 3;
        private final String[] titles;

        private AccountPagerAdapter(FragmentManager fm, @NonNull Context ctx) {
            super(fm);
            titles = new String[pageCount];
            for (Page p : Page.values()) {
                titles[p.ordinal()] = ctx.getString(p.labelRes);
            }
        }

        @Override public AccountPage getItem(int position) {
            // SETTINGS, and any position without its own case, fall to the default branch.
            switch (Page.values()[position]) {
                case REWARDS: return new RewardsPage();
                case HISTORY: return new RewardHistoryPage();
                default: return new AccountSettingsPage();
            }
        }

        @Nullable @Override public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override public int getCount() {
            return pageCount;
        }
    }

}
