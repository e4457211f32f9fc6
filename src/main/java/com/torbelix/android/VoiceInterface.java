/*
 * Handles launches of this intent wrapper. On Android M and later, during a voice interaction, it
 * asks the user to pick a zone from a single option. Every resume then passes the intent to
 * handleIntent, which opens the browser with a search query or an empty URL.
 */
package com.torbelix.android;

import android.app.VoiceInteractor;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;

public class VoiceInterface extends AIntentWrapper {

	@Override
	protected void onResume() {
		super.onResume();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The pick request is submitted asynchronously; handleIntent below runs without
			// waiting for the answer.
			if (isVoiceInteraction()) {
				final VoiceInteractor.PickOptionRequest.Option pickThis =
						new VoiceInteractor.PickOptionRequest.Option("Default zone", 1);
				pickThis.addSynonym("First zone");

				final VoiceInteractor.Prompt prompt = new VoiceInteractor.Prompt("Which zone?");
				VoiceInteractor.PickOptionRequest pickOptionRequest =
						new VoiceInteractor.PickOptionRequest(prompt, new VoiceInteractor.PickOptionRequest.Option[] {pickThis}, null) {

							@Override
							public void onPickOptionResult(boolean finished,
									VoiceInteractor.PickOptionRequest.Option[] selections, Bundle result) {
								// Any outcome other than a finished request with exactly one
								// selection closes the activity.
								if (finished && selections.length == 1) {
									Message.obtain().obj = result;
								} else {
									finish();
								}
							}

							@Override
							public void onCancel() {
							}
						};
				getVoiceInteractor().submitRequest(pickOptionRequest);
			}
		}
		handleIntent(getIntent());
	}

	@Override
	protected void handleIntent(@NonNull Intent intent) {
		// Only the Google search action supplies a URL, taken from its "query" extra; any other
		// action passes an empty string.
		String url = "com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())
				? intent.getStringExtra("query") : "";
		startBrowser(url);
	}
}
