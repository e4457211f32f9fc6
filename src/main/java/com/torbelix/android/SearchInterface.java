/*
 * Opens the browser with text from a process-text intent, or cancels and finishes when the intent
 * carries no text.
 */
package com.torbelix.android;

import android.content.Intent;
import android.support.annotation.NonNull;

public class SearchInterface extends AIntentWrapper {

	@Override
	protected void handleIntent(@NonNull Intent intent) {
		CharSequence search = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
		if (search == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		startBrowser(search.toString());
	}
}
