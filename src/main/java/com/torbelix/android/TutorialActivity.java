/*
 * Shows one tutorial, chosen by an intent extra, as a swipeable list of cards beneath a title, a
 * description and an animated completion percentage. init loads the tutorial data and builds the
 * views, then hands the data to TutorialCardAdapter, which reports back through the listener
 * methods below. When the stats change, updateProgress runs again and a global flag is set.
 * Clicking a card opens HomeActivity, and some card ids add a tooltip group extra. The progress
 * bar's view tag holds the running animator, so each new update replaces the previous animation
 * rather than overlapping it.
 */
package com.torbelix.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbelix.android.cards.TutorialCardAdapter;
import com.torbelix.android.data.TutorialCardData;
import com.torbelix.android.data.TutorialData;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.util.InteractionUtils;

import java.util.Locale;

public class TutorialActivity extends TentaActivity implements TutorialCardAdapter.TutorialCardListener {

	/**
	 * Intent extra holding the tutorial id; init falls back to 0 when it is absent.
	 */
	public static final String KEY_TUTORIAL_ID = "TA.TutorialId";

	/**
	 * GlobalProps key set to true whenever the adapter reports changed tutorial stats.
	 */
	public static final String GPROP_TUTORIAL_CHANGED = "tutorial.card.changed";

	private TutorialCardAdapter adapter;
	private TextView progressText;
	private ProgressBar progressBar;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_tutorial;
	}

	@Override
	public void onClick(View v) {
		// Nothing...
	}

	@Override
	public void init(Bundle savedInstanceState) {
		TutorialData tutorialData = TutorialData.getData(this, getIntent().getIntExtra(KEY_TUTORIAL_ID, 0));

		//--- TOOLBAR CONFIG - START

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(tutorialData.getTitle());
		setSupportActionBar(toolbar);
		// The support action bar is non-null here because the toolbar was installed on the line
		// above.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		//--- TOOLBAR CONFIG - END

		((TextView) findViewById(R.id.tv_description)).setText(tutorialData.getDescription());

		progressText = findViewById(R.id.tv_progress);
		progressBar = findViewById(R.id.pb_progress);
		// progressText and progressBar must be assigned before this call, since updateProgress
		// reads both and animates from the bar's current progress.
		updateProgress(tutorialData);

		adapter = new TutorialCardAdapter(tutorialData);
		adapter.setListener(this);

		RecyclerView recyclerView = findViewById(R.id.cardlist);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		(new ItemTouchHelper(new CardTouchCallback())).attachToRecyclerView(recyclerView);
	}

	@Override
	public boolean mustValidate() {
		return true;
	}

	@Override
	public void onTutorialStatsChanged(@NonNull TutorialData data) {
		// Called by the adapter; re-animates the bar to the new percentage and stores the change
		// flag in GlobalProps.
		updateProgress(data);
		GlobalProps.put(this, GPROP_TUTORIAL_CHANGED, true);
	}

	@Override
	public void onTutorialCardClicked(@NonNull TutorialCardData data) {
		Intent intent = new Intent(this, HomeActivity.class);
		// Only card ids 102 to 105 attach a tooltip group array resource under
		// "Tenta.Key.Tooltip"; any other id opens HomeActivity with no extra.
		switch (data.getId()) {
			case 102:
				intent.putExtra("Tenta.Key.Tooltip", R.array.tooltip_group_pinchange);
				break;
			case 103:
				intent.putExtra("Tenta.Key.Tooltip", R.array.tooltip_group_vpnchange);
				break;
			case 104:
				intent.putExtra("Tenta.Key.Tooltip", R.array.tooltip_group_videodownload);
				break;
			case 105:
				intent.putExtra("Tenta.Key.Tooltip", R.array.tooltip_group_newzone);
				break;
			default:
				break;
		}
		startActivity(intent);
	}

	private static class CardTouchCallback extends ItemTouchHelper.SimpleCallback {

		CardTouchCallback() {
			// Drag flags of 0 disable reordering; only horizontal swipes in either direction are
			// reported.
			super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
		}

		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
				RecyclerView.ViewHolder target) {
			// Returning false rejects every move, which matches the disabled drag flags.
			return false;
		}

		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
			((TutorialCardAdapter.ViewHolder) viewHolder).dismiss();
		}
	}

	private void updateProgress(@NonNull TutorialData tutorialData) {

		// The tag is non-null only while an animation runs, so a non-null tag means an earlier
		// update is still animating; cancelling it ends that animation, and its end listener
		// clears the tag.
		ValueAnimator prevAnimator = (ValueAnimator) progressBar.getTag();
		if (prevAnimator != null) {
			prevAnimator.cancel();
		}

		// Starting from the bar's current value lets a new animation continue from wherever a
		// cancelled one stopped.
		int from = progressBar.getProgress();
		// Integer percentage rounded down: for example, 2 completed of 3 gives 200 / 3 = 66.
		int to = tutorialData.getCompletedCount() * 100 / tutorialData.getTotalCount();

		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(500);
		animator.addUpdateListener(animation -> {
			int value = (Integer) animation.getAnimatedValue();
			progressText.setText(String.format(Locale.US, "%d%%", value));
			progressBar.setProgress(value);
		});
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				// Publishes this animator so the next updateProgress call can find and cancel it.
				progressBar.setTag(animator);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				progressBar.setTag(null);
			}
		});
		animator.start();

		// This runs on every call that computes 100, including the first call from init when the
		// tutorial is already complete; a failure while recording is swallowed so it cannot break
		// the screen.
		if (to == 100) {
			try {
				InteractionUtils.record(InteractionUtils.IT.TOUR_COMPLETE, this, tutorialData.getId());
			} catch (Throwable ignored) {
			}
		}
	}
}
