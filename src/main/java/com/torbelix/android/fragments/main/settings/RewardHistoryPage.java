/*
 * Lists the user's reward history in a RecyclerView on the HISTORY tab of the account screen. Each
 * profile change triggers an authenticated REWARDS request. On a successful response the "rewards"
 * array under "data" is parsed into Reward objects and handed to reloadList, which toggles the
 * empty-list indicator and replaces the adapter's contents. The adapter keeps its own copy of the
 * list, and the view holder styles rows differently for pending and granted rewards.
 */
package com.torbelix.android.fragments.main.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.client.model.Reward;
import com.torbelix.android.jobs.AuthOpRequest;
import com.torbelix.android.utils.TentaUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Reward history.
 */
public class RewardHistoryPage extends AccountPage {

    /**
     * Created with the page, so the list lives in this instance and is set on the RecyclerView
     * again whenever the view is recreated.
     */
    private final RewardHistoryAdapter adapter = new RewardHistoryAdapter();

    public RewardHistoryPage() {
        super(MyAccountFragment.Page.HISTORY);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView rewardsList = view.findViewById(R.id.reward_list);
        rewardsList.setAdapter(adapter);
    }

    @Override
    void onProfileChanged(final Profile profile) {
        super.onProfileChanged(profile);
        // The request is rebuilt on every profile change, so each change fetches the history
        // again.
        final AuthOpRequest rewardHistoryRequest = AuthOpRequest.of(AuthOp.REWARDS, 0L);
        // A null or unsuccessful response, or one without a "data" object, leaves the list as it
        // was.
        rewardHistoryRequest.load().onFirst(response -> {
            // Any exception while parsing or reloading is swallowed, so a malformed payload also
            // leaves the current list shown.
            try {
                if (Objects.nonNull(response) && response.success()) {
                    final JSONObject data = response.result.optJSONObject("data");
                    if (Objects.nonNull(data)) {
                        final ArrayList<Reward> rewards = Reward.load(data.optJSONArray("rewards"));
                        reloadList(rewards);
                    }
                }
            } catch (final Exception ancillary) {
            }
        });
    }

    private void reloadList(final ArrayList<Reward> rewards) {
        final View view = getView();
        // The response can arrive after the view is destroyed; getView is then null and the update
        // is dropped, while the adapter keeps its previous data.
        if (Objects.isNull(view)) return;

        final View emptyListIndicator = view.findViewById(R.id.empty_list_indicator);
        // The indicator shows only for an empty list: zero rewards shows it, one reward hides it.
        emptyListIndicator.setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);

        adapter.refreshData(rewards);
    }

    /**
     * UI adapter for the rewards list.
     */
    private static class RewardHistoryAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final ArrayList<Reward> rewards = new ArrayList<>();

        private void refreshData(final ArrayList<Reward> rewards) {
            // Clearing and copying, rather than keeping the caller's list, means later changes to
            // the passed list do not reach the adapter without another refresh.
            this.rewards.clear();
            this.rewards.addAll(rewards);
            // Every row is rebound, since no per-item change information is computed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int itemType) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View itemView = inflater.inflate(R.layout.account_history_list_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            try {
                // If binding throws, the recycled row is cleared instead of showing its previous reward.
                holder.bind(rewards.get(position));
            } catch (final Exception ancillary) {
                holder.titleView.setText(null);
                holder.descView.setText(null);
                holder.dateView.setText(null);
                holder.checkIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return rewards.size();
        }
    }

    /**
     * Holder for the list items.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descView;
        private final TextView dateView;
        private final ImageView checkIcon;

        private ViewHolder(@NonNull final View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_description);
            dateView = itemView.findViewById(R.id.tv_date);
            checkIcon = itemView.findViewById(R.id.iv_icon);
        }

        private void bind(final Reward reward) {
            final Context context = itemView.getContext();
            // Pending rewards get medium text, the pending label and no check icon; others get
            // green text, a start-to-expiry date range and a visible check icon.
            final boolean isPending = reward.isPending();
            titleView.setText(reward.getTitle(context));
            titleView.setTextColor(context.getResources().getColor(isPending ? R.color.text_medium : R.color.green));
            descView.setText(reward.target);
            if (isPending) {
                dateView.setText(context.getString(R.string.myaccount_reward_pending));
            } else {
                // Both dates use the shared DF_PROFILE format and fill the two placeholders of the
                // interval string in start, end order.
                final String startDate = TentaUtils.DF_PROFILE.format(reward.startsAt);
                final String endDate = TentaUtils.DF_PROFILE.format(reward.expiresAt);
                dateView.setText(context.getString(R.string.myaccount_reward_interval, startDate, endDate));
            }
            checkIcon.setVisibility(isPending ? View.GONE : View.VISIBLE);
        }
    }
}
