/*
 * Shows the result of a reward claim named by the "reward_name" argument. When the user is no
 * longer eligible for that deal it shows a checkmark and the already-claimed texts; otherwise it
 * shows a gift box, the success texts and the header. A missing name sends the user straight to
 * the account page instead. The account button calls fragmentListener.onGoToMyAccountClicked,
 * while the four share buttons fall through to AuthFragment's onClick.
 */
package com.torbelix.android.client.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;
import com.torbelix.android.client.model.Deal;

/** Successful/expire reward claims feedback. */
public class RewardedFragment extends AuthFragment {

	public RewardedFragment() { super(AuthPage.EV_REWARDED); }

	@Override
	ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_rewarded_2yd, container, false);
	}

	@Override
	void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
		super.init(content, savedInstanceState);
		// All five buttons share this fragment as their listener; onClick handles only the account
		// button itself.
		content.findViewById(R.id.auth_btn_my_account).setOnClickListener(this);
		content.findViewById(R.id.btn_share_facebook).setOnClickListener(this);
		content.findViewById(R.id.btn_share_twitter).setOnClickListener(this);
		content.findViewById(R.id.btn_share_linkedin).setOnClickListener(this);
		content.findViewById(R.id.btn_share_email).setOnClickListener(this);
	}

	@Override
	void setupContent(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
		super.setupContent(content, savedInstanceState);

		AppCompatImageView ivIcon = content.findViewById(R.id.auth_icon);
		TextView tvTitle = content.findViewById(R.id.auth_title);
		TextView tvBody = content.findViewById(R.id.auth_body);
		TextView tvHeader = content.findViewById(R.id.auth_header);

		String rewardName = this.getArguments().getString("reward_name");
		if(rewardName == null) {
			// Leaves the page at once, returning before any icon or text is set.
			this.fragmentListener.onGoToMyAccountClicked();
			return; //invalid event
		}

		// Already claimed shows a checkmark and no header. Otherwise the claim just succeeded and
		// shows a gift box with the header.
		// The billing server lists a deal only while it may be claimed, so one no longer open to the
		// user was claimed already.
		if(!Deal.isUserEligible(getContext(), rewardName)) {
			//already claimed
			ivIcon.setImageResource(R.drawable.ic_thick_checkmark_green_24px);
			tvTitle.setText(R.string.auth_reward_2yd_title_already);
			tvBody.setText(R.string.auth_reward_2yd_body_already);
			tvHeader.setVisibility(View.GONE);
		} else {
			//claim successful
			ivIcon.setImageResource(R.drawable.ic_pro_gift_box);
			tvTitle.setText(R.string.auth_reward_2yd_title_now);
			tvBody.setText(R.string.auth_reward_2yd_body_now);
			tvHeader.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Without a listener every click is ignored, the share buttons included, because
		// super.onClick is never reached.
		if(this.fragmentListener == null)
			return;

		switch(v.getId()) {
			case R.id.auth_btn_my_account:
				this.fragmentListener.onGoToMyAccountClicked();
				break;
			default:
				// The share buttons land here.
				super.onClick(v);
		}
	}

}
