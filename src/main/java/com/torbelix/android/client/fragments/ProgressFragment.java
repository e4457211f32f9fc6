/*
 * Shows a progress page whose icon plays a looping animated vector logo and whose title can be
 * replaced by the "progress_title" argument. init creates the drawable, and applyAnimation
 * attaches it to the icon with a callback that restarts it each time it ends. setupContent starts
 * it 300 ms after layout. onDetach clears that callback and stops the drawable, which ends the
 * loop.
 */
package com.torbelix.android.client.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.graphics.drawable.Animatable2Compat;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.R;
import com.torbelix.android.client.AuthPage;

/** Creates a UI for showing a (presumably long-running) process state (e.g. login/registration). */
public class ProgressFragment extends AuthFragment {

	/**
	 * Null when the drawable could not be created, in which case start and stop do nothing.
	 */
	private AnimatedVectorDrawableCompat animation;

	public ProgressFragment() { super(AuthPage.PROGRESS); }

	@Override
	ConstraintLayout inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return (ConstraintLayout) inflater.inflate(R.layout.fragment_auth_progress, container, false);
	}

	@Override
	void init(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
		super.init(content, savedInstanceState);
		AnimatedVectorDrawableCompat animation = AnimatedVectorDrawableCompat.create(content.getContext(), R.drawable.ic_tenta_spinning_logo_light);
		this.applyAnimation(animation);
	}

	@Override
	void setupContent(@NonNull ConstraintLayout content, @Nullable Bundle savedInstanceState) {
		super.setupContent(content, savedInstanceState);
		//title
		String title = this.getArguments() == null ? null : this.getArguments().getString("progress_title");
		// Without the argument the layout's own title stays.
		if(title != null) {
			TextView tvTitle = content.findViewById(R.id.auth_title);
			tvTitle.setText(title);
		}
		//icon animation
		content.postDelayed(new Runnable() {
			@Override
			public void run() {
				ProgressFragment.this.startAnimation();
			}
		}, 300);
	}

	@Override
	public void onDetach() {
		this.stopAnimation();
		super.onDetach();
	}

	private void applyAnimation(@Nullable AnimatedVectorDrawableCompat animation) {
		// create can return null; the field and the icon are then left untouched.
		if(animation == null)
			return;

		this.animation = animation;
		((AppCompatImageView) this.content.findViewById(R.id.auth_icon)).setImageDrawable(animation);
		animation.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
			@Override
			public void onAnimationEnd(Drawable drawable) {
				// Stops the loop once the fragment is detached.
				if(ProgressFragment.this.isDetached())
					return;
				animation.start();
			}
		});
	}

	private void startAnimation() {
		if(this.animation != null)
			this.animation.start();
	}

	private void stopAnimation() {
		if(this.animation != null) {
			// Callbacks are cleared before stop, so ending the animation cannot trigger a restart.
			this.animation.clearAnimationCallbacks();
			this.animation.stop();
		}
	}

}
