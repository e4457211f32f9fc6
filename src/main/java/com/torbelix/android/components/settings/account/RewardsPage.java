/*
 * Shows the Rewards tab. Four action rows are registered for clicks. On each profile change the
 * two-year-deal row appears only when the user is eligible and a deal exists, showing the days
 * left until it expires. Tapping that row starts the login flow, and other rows are left to the
 * base class.
 */
package com.torbelix.android.components.settings.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.model.Deal;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.components.settings.ActionSetting;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class RewardsPage extends AccountPage {
    public RewardsPage() {
        super(MyAccountFragment.Page.REWARDS);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        registerForAction(R.id.rewards_2yd);
        registerForAction(R.id.rewards_refer);
        registerForAction(R.id.rewards_promocodes);
        registerForAction(R.id.rewards_market);
    }

    @Override void onProfileChanged(@Nullable Profile profile) {
        super.onProfileChanged(profile);
        ActionSetting settingsRewards = content.findViewById(R.id.rewards_2yd);
        boolean is2yd = Deal.isUserEligible(content.getContext(), Deal.TWOYEARSDEAL);

        Deal deal = Deal.get(content.getContext(), Deal.TWOYEARSDEAL);
        if (deal != null && is2yd) {
            Date expiryDate = deal.expiresAt;
            Date now = new Date();
            // The conversion truncates toward zero. For example, 2.9 days left shows 2, and an
            // expiry already past gives zero or a negative count.
            long daysLeft = TimeUnit.DAYS.convert(expiryDate.getTime() - now.getTime(),
                    TimeUnit.MILLISECONDS);
            settingsRewards.setSummary(getString(R.string.myaccount_rewards_2yd_body, daysLeft));
            settingsRewards.setVisibility(View.VISIBLE);
        } else {
            settingsRewards.setVisibility(View.GONE);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rewards_2yd: startAuth(AuthPage.OP_LOGIN); break;
            default: super.onClick(v); break;
        }
    }
}
