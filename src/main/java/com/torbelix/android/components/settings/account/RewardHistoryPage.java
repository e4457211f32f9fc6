/*
 * Shows the user's reward history in a RecyclerView. Each profile change sends a REWARDS request
 * through AuthLoader. onDone takes the "rewards" array from the response's "data" object, turns it
 * into Reward objects and hands them to the adapter, showing an empty-list indicator when there
 * are none. The adapter keeps its own copy of the list, and each holder shows a reward as pending
 * or with its active date range.
 */
package com.torbelix.android.components.settings.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthLoader;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.client.model.Profile;
import com.torbelix.android.client.model.Reward;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardHistoryPage extends AccountPage
        implements AuthLoader.AuthLoaderCallback
{
    /**
     * Created along with the page, so it outlives the view; onViewCreated attaches it to each new
     * RecyclerView.
     */
    private final RewardHistoryAdapter adapter = new RewardHistoryAdapter();

    public RewardHistoryPage() {
        super(MyAccountFragment.Page.HISTORY);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.reward_list);
        recycler.setAdapter(adapter);


    }

    @Override void onProfileChanged(@Nullable Profile profile) {
        super.onProfileChanged(profile);
        // A new request is made for every profile change, so the list follows the current profile.
        AuthLoader loader = new AuthLoader(AuthOp.REWARDS, this);
        loader.load();
    }

    @Override public void onDone(
            @NonNull AuthOp op, int result, @Nullable JSONObject jsonData
    ) {
        if (op != AuthOp.REWARDS || result != 0)
            reloadList(new ArrayList<Reward>());
        JSONArray rewards = null;
        // A missing "data" object or a "rewards" field that is not an array leaves rewards null,
        // and Reward.load then receives null.
        if (jsonData != null) {
            JSONObject data = jsonData.optJSONObject("data");
            if (data != null) try {
                rewards = data.getJSONArray("rewards");
            } catch (JSONException ignored) { }
        }
        reloadList(Reward.load(rewards));
    }

    private void reloadList(@NonNull ArrayList<Reward> rewards) {
        View view = getView();
        // Responses may arrive after the view is destroyed, and then nothing is updated.
        if (view == null) return;
        view.findViewById(R.id.empty_list_indicator)
                .setVisibility(rewards.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refreshData(rewards);
    }

    private static class RewardHistoryAdapter
            extends RecyclerView.Adapter<RewardHistoryAdapter.ViewHolder> {

        private final ArrayList<Reward> rewards = new ArrayList<>();

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not alter
         * what is shown, then redraws every row.
         */
        private void refreshData(@NonNull ArrayList<Reward> rewards) {
            this.rewards.clear();
            this.rewards.addAll(rewards);
            notifyDataSetChanged();
        }

        @NonNull @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new ViewHolder(inflater.inflate(R.layout.account_history_list_item,
                    parent, false));
        }

        @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Any exception while binding is swallowed, so one bad reward does not stop the list
            // from rendering, though that row may keep contents from an earlier binding.
            try {
                holder.bind(rewards.get(position));
            } catch (Exception ignored) { }
        }

        @Override public int getItemCount() {
            return rewards.size();
        }

        private static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final TextView descView;
            private final TextView dateView;
            private final ImageView checkIcon;

            private ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                descView = itemView.findViewById(R.id.tv_description);
                dateView = itemView.findViewById(R.id.tv_date);
                checkIcon = itemView.findViewById(R.id.iv_icon);
            }

            private void bind(@NonNull Reward reward) {
                Context ctx = itemView.getContext();
                // A pending reward gets a grey title, the pending text in place of dates and no
                // check icon. Any other reward gets a green title, its start and end interval, and
                // the icon.
                boolean isPending = reward.isPending();

                titleView.setText(reward.getTitle(ctx));
                titleView.setTextColor(ctx.getResources().getColor(
                        isPending ? R.color.fg_mgrey_on_light : R.color.btn_green
                ));
                descView.setText(reward.target);

                if (isPending) dateView.setText(ctx.getString(R.string.myaccount_reward_pending));
                else {
                    String startDate = TentaUtils.DF_PROFILE.format(reward.startsAt);
                    String endDate = TentaUtils.DF_PROFILE.format(reward.expiresAt);
                    dateView.setText(ctx.getString(R.string.myaccount_reward_interval, startDate,
                            endDate));
                }

                checkIcon.setVisibility(isPending ? View.GONE : View.VISIBLE);
            }
        }
    }
}
