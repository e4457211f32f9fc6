/*
 * Holds each launching intent until the PIN check passes, and only then gives it to the subclass's
 * handleIntent. onCreate either handles the intent at once or starts PinActivity with request 513.
 * onActivityResult then handles the intent if the PIN was confirmed, or closes with
 * RESULT_CANCELED if it was not. Later intents that reach the running instance go straight to
 * handleIntent with no new PIN check. startBrowser is the shared exit: it opens a new tab in the
 * default zone and then finishes.
 */
package com.torbelix.android;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.torbelix.android.authentication.AuthenticaionUtils;
import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.SqLiteHelper;
import com.torbelix.android.data.Tab;
import com.torbelix.android.data.ZoneDataSource;
import com.torbelix.android.services.BackgroundJobManager;

/**
 * Base class for intent handlers
 *
 */
public abstract class AIntentWrapper extends AppCompatActivity {

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		// Runs on every creation, before the PIN check, so the startup check happens even when the
		// PIN screen stops handling.
		BackgroundJobManager.checkStartup(getApplicationContext());
		super.onCreate(savedInstanceState);
		// Returning here leaves the activity open to wait for PinActivity's result, which then
		// drives handleIntent.
		if (!hasValidPin()) { return; }

		handleIntent(getIntent());
	}

	/**
	 * Returns false and starts PinActivity when no stored PIN key exists, or when a stored PIN
	 * needs an upgrade (which adds the "upgrade" extra). Returns true only when neither case
	 * applies.
	 */
	protected boolean hasValidPin() {
		if (!PreferenceManager.getDefaultSharedPreferences(this).contains("Tenta.Key.Pin")) {
			Intent intent = new Intent(this, PinActivity.class);
			intent.putExtra("check", true);
			startActivityForResult(intent, 513);
			return false;
		} else {
			if (AuthenticaionUtils.needsPinUpgrade(this)) {
				Intent intent = new Intent(this, PinActivity.class);
				intent.putExtra("check", true);
				intent.putExtra("upgrade", true);
				startActivityForResult(intent, 513);
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 513: {
				// On success the "checked" timestamp is stored, and the original launch intent is
				// handled as onCreate would have handled it.
				if (resultCode == RESULT_OK) {
					// Update the pin checked timestamp
					PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("Tenta.KEY.CheckedTimestamp", System.currentTimeMillis()).apply();
					handleIntent(getIntent());
				} else {
					// We can only close
					setResult(RESULT_CANCELED);
					finish();
				}
			} break;
		}
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		handleIntent(intent);
	}

	/**
	 * The tab is created under the shared SqLiteHelper lock. The named transaction commits on
	 * success and is rolled back before rethrowing. Any exception, including from
	 * BrowserProxy.start, makes the wrapper finish with RESULT_CANCELED instead of RESULT_OK.
	 */
	protected final void startBrowser(String startUrl) {
		try {
			Tab tab;
			synchronized (SqLiteHelper.getInstance(this)) {
				DBContext context = new DBContext(this, "createTabInIntentWrapper");
				try {
					tab = TentaActivity.createTab(this, ZoneDataSource.getDefaultZone(context), startUrl, context);
					ATentaDataSource.endTransaction(context.transactionName, true);
				} catch (Exception e) {
					ATentaDataSource.endTransaction(context.transactionName, false);
					throw e;
				}
			}
			BrowserProxy.start(this, tab);
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK);
		finish();
	}

	protected abstract void handleIntent(@NonNull Intent intent);

}
