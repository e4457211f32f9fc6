/*
 * Chooses one of three PIN screen implementations when the activity is created and forwards
 * layout, init, clicks and permission results to that choice. The choice depends on intent extras,
 * the SDK level, fingerprint hardware and stored preferences. onPinSet is the completion path for
 * both a finished PIN and a deferred one: it clears the changing flag and initializes the
 * application. toggleIntroFrame swaps between the intro frame and PIN entry with an animated
 * transition, moving the "later" button between the two containers when it is visible.
 */
package com.torbelix.android;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.transition.ChangeTransform;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.authentication.IAuthenticationActivity;
import com.torbelix.android.authentication.LegacyPinActivity;
import com.torbelix.android.authentication.ModernFingerprintPinActivity;
import com.torbelix.android.authentication.ModernPinActivity;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

/** Handles user pin creation and change. */
public class PinActivity extends TentaActivity {

	// Max failed authentication retries and block timespan (in mls)
	public static final String ENTITY = "TENTABROWSER";
	public static final String KEY_AUTH_BLOCKED = "Tenta.Key.AuthenticationBlocked";
	public static final int MAX_AUTH_RETIRES = 5;
	public static final int BLOCK_TIMESPAN = 600000;

	public static final String KEY_PIN = "Tenta.Key.Pin";
	public static final String KEY_PIN_CHANGING = "Tenta.Key.Pin.Changing";
	public static final String KEY_PIN_ENSURE_PINCHANGE = "Tenta.Key.EnsurePinChange";
	public static final String KEY_PIN_ENSURE_RESET = "Tenta.Key.EnsureReset";
	public static final String KEY_PIN_ENSURE_ACCOUNTCHANGE = "Tenta.Key.EnsureAccountChange";
	public static final String KEY_FINGERPRINT_DENIED = "Tenta.Key.FingerprintDenied";
	public static final String KEY_DEFAULTPIN = "Tenta.Key.Pin.Default";

    private boolean ensureAction = false; /* Indicates we're launched to cover some faulty state */

	private IAuthenticationActivity mSelectedActivity;
	private TransitionSet transitionSet;

	@Override
	public void beforeCreate() {
		// Any one of the three ensure extras makes this true, which forces the legacy screen below
		// and stops onDestroy from calling ensurePIN.
		ensureAction = getIntent().getBooleanExtra(KEY_PIN_ENSURE_RESET, false)
				|| getIntent().getBooleanExtra(KEY_PIN_ENSURE_PINCHANGE, false)
				|| getIntent().getBooleanExtra(KEY_PIN_ENSURE_ACCOUNTCHANGE, false);

		// Legacy is used when a PIN upgrade is needed, for an ensure launch, or below API 23 (M),
		// where the fingerprint path is never considered.
		if(AuthenticaionUtils.needsPinUpgrade(this) || ensureAction || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			//legacy style pin
			mSelectedActivity = new LegacyPinActivity(this);
		} else {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			FingerprintManagerCompat fpMgrCompat = FingerprintManagerCompat.from(this);

			// The fingerprint variant needs detected hardware plus either the "to.fingerprint"
			// setting (default "true") or KEY_DEFAULTPIN set to true; otherwise the plain modern
			// PIN screen is used.
			if(fpMgrCompat.isHardwareDetected()
					&& (DataManager.getManager(PrefLiterals.Backing.SHAREDPREFS, this).getBoolean("to.fingerprint", "true")
					|| sp.getBoolean(KEY_DEFAULTPIN, false))) {
				//modern style fingerprint pin
				mSelectedActivity = new ModernFingerprintPinActivity(this);
			} else {
				//modern style pin
				mSelectedActivity = new ModernPinActivity(this);
			}
		}
	}

	/** Ensures application initialization on exit */
	@Override
	protected void onDestroy() {
		// isFinishing excludes destruction for a configuration change, so ensurePIN runs only when
		// the screen is really left, and never for ensure launches.
		if(!ensureAction && isFinishing()) {
			TentaApplication.ensurePIN(getApplicationContext());
		}
		super.onDestroy();
	}

	@Override
	protected int getLayoutResource() {
		// Depends on beforeCreate having already assigned mSelectedActivity; called earlier it
		// would throw a NullPointerException.
		return mSelectedActivity.getLayoutResource();
	}

	@Override
	public boolean mustValidate() {
		return false;
	}

	@Override
	public void init(Bundle savedState) {
		mSelectedActivity.init();
	}

	@Override
	public void onClick(View v) {
		mSelectedActivity.onClick(v);
	}

	/**
	 * Postpones the PIN change, then runs the same completion as a successfully set PIN.
	 */
	public void doThisLater() {
		AuthenticaionUtils.backOffPinChange(this);
		onPinSet();
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mSelectedActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

	/**
	 * Ensures that pin code was correctly set and gets initialization carried out
	 */
	public void onPinSet() {
		// First thing: Remove PIN Changing flag
		PreferenceManager.getDefaultSharedPreferences(this).edit().remove(KEY_PIN_CHANGING).commit();

		// Init Application
		try {
			// The changing flag is committed synchronously before this block, so it stays removed
			// even when the cast, init or record below throws; an exception from init also skips
			// the interaction record.
			TentaApplication app = (TentaApplication) getApplication();
			app.init(1);
			InteractionUtils.record(InteractionUtils.IT.PINCODE_SET, this);
		} catch (Exception e) {
			// Initialization failures are ignored here
		}
	}

	/**
	 * show true displays the intro frame and hides PIN entry; false does the reverse.
	 */
	public void toggleIntroFrame(boolean show) {
		final RelativeLayout introFrame = findViewById(R.id.no_pin);
		final View pin = findViewById(R.id.pin);
		final RelativeLayout container = findViewById(R.id.tenta_container);

		// Ensure transition is available
		if (transitionSet == null) {
			// Built once on first use and then reused for later toggles.
			initTransition();
		}

		/* if we have two modes, one that has a bottom layer and one that doesn't it's likely
		we'll have to be more selective about what we animate */
		TransitionManager.beginDelayedTransition(container, transitionSet);

		// Layouts without this button get null here and take the plain visibility swap at the end.
		View cancel = this.findViewById(R.id.btn_later);

		if(cancel != null && cancel.getVisibility() == View.VISIBLE) {

			// Clipping is turned off so the reparented button stays visible while it animates
			// across container bounds.
			container.setClipChildren(false);
			introFrame.setClipChildren(false);

			// Cache relative layout parms
			RelativeLayout.LayoutParams cancel_parms = (RelativeLayout.LayoutParams)cancel.getLayoutParams();
			RelativeLayout.LayoutParams parms3 = (RelativeLayout.LayoutParams)findViewById(R.id.btn_setpin).getLayoutParams();

			// Cache View children
			View disclaimer = findViewById(R.id.pin_disclaimer);

			//does this layout have an additional layer below it?
			boolean isBottomLayeredMode = findViewById(R.id.bottom_pad) != null;

			if(show) {
				introFrame.setVisibility(View.VISIBLE);
				pin.setVisibility(View.GONE);
				cancel_parms.bottomMargin = getResources().getDimensionPixelSize(R.dimen.card_component_separator_large);

				if(isBottomLayeredMode) {
					// Passing 0 as the anchor to addRule clears that rule, so each branch removes
					// the ABOVE or ALIGN_PARENT_BOTTOM rule left over from the opposite state.
					cancel_parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					cancel_parms.addRule(RelativeLayout.RIGHT_OF, R.id.btn_setpin);
					cancel_parms.addRule(RelativeLayout.ABOVE, 0);
				} else {
					cancel_parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					parms3.addRule(RelativeLayout.ABOVE, R.id.btn_later);
					cancel_parms.addRule(RelativeLayout.ABOVE, R.id.footer_set);
				}

				// removeView does nothing when the button already sits in the intro frame;
				// getParent then stays non-null and the add is skipped, which avoids the exception
				// addView throws for a child that already has a parent.
				container.removeView(cancel);
				if(cancel.getParent() == null) {
					introFrame.addView(cancel);
				}
				disclaimer.setVisibility(View.GONE);
			} else {
				cancel_parms.bottomMargin = getResources().getDimensionPixelSize(R.dimen.bordered_icon_top);

				if(isBottomLayeredMode) {
					cancel_parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
					cancel_parms.addRule(RelativeLayout.RIGHT_OF, R.id.strut);
					cancel_parms.addRule(RelativeLayout.ABOVE, R.id.bottom_pad);
				} else {
					cancel_parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
				// Mirrors the show branch: the button returns to the container and, with a bottom
				// layer, sits above bottom_pad to the right of the strut.
				introFrame.removeView(cancel);
				if(cancel.getParent() == null) {
					container.addView(cancel);
				}
				disclaimer.setVisibility(View.VISIBLE);
				pin.setVisibility(View.VISIBLE);
				introFrame.setVisibility(View.GONE);
			}
		} else {
			introFrame.setVisibility(show ? View.VISIBLE : View.GONE);
			pin.setVisibility(!show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * ChangeTransform with reparenting animates the button's move between parents, while the fades
	 * handle visibility changes. All three run together for 300 ms.
	 */
	private void initTransition() {
		ChangeTransform transform = new ChangeTransform();
		transform.setReparent(true);

		Fade fadeOut = new Fade(Fade.OUT);
		Fade fadeIn = new Fade(Fade.IN);

		transitionSet = new TransitionSet();
		transitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
		transitionSet.addTransition(fadeIn).addTransition(transform).addTransition(fadeOut);
		transitionSet.setDuration(300);
	}
}
