/*
 * Shows the rewards tab of the account screen with four action widgets. On each profile change,
 * the two-year deal widget is shown only if the user is eligible for that deal and the deal
 * exists, and its description gives the days left until expiry. Tapping that widget navigates to
 * the auth screen on the login page; other clicks go to the parent class.
 */
package com.torbelix.android.fragments.main.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.torbelix.android.R;
import com.torbelix.android.client.model.ClientVM;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.components.widgets.settings.ActionWidget;
import com.torbelix.android.fragments.main.auth.AuthPage;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Rewards page.
 */
@SuppressWarnings("Convert2Diamond")
public class RewardsPage extends AccountPage {

    public RewardsPage() {
        super(MyAccountFragment.Page.REWARDS);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerForAction(R.id.rewards_2yd);
        registerForAction(R.id.rewards_refer);
        registerForAction(R.id.rewards_promocodes);
        registerForAction(R.id.rewards_market);
    }

    @Override
    void onProfileChanged(final Profile profile) {
        super.onProfileChanged(profile);
        final ActionWidget twoYearDeal = requireView().findViewById(R.id.rewards_2yd);
        final boolean eligible = ClientVM.getInstance().isUserEligible(Deal.TWOYEARSDEAL);
        final Deal deal = ClientVM.getInstance().getDealByName(Deal.TWOYEARSDEAL);
        if (eligible && Objects.nonNull(deal)) {
            // Milliseconds left until expiry; TimeUnit conversion truncates toward zero, so 36
            // hours left (129,600,000 ms) shows as 1 day.
            final long diff = deal.expiresAt.getTime() - new Date().getTime();
            final long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            twoYearDeal.setDescription(getString(R.string.myaccount_rewards_2yd_body, days));
            twoYearDeal.setVisibility(View.VISIBLE);
        } else {
            twoYearDeal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.rewards_2yd) {
            // The login page is passed as its ordinal, since the navigation action takes an
            // integer argument.
            navigate(GlobalSettingsFragmentDirections.actionGlobalsettingsToAuth(AuthPage.OP_LOGIN.ordinal()));
        } else {
            super.onClick(view);
        }
    }
}
