/*
 * Handles an install broadcast that carries a referrer extra: the URL-decoded referrer and the
 * installation id go to a remote endpoint, and a successful reply may schedule a referral intro
 * for the next start. The reply must have status OK, code 200 and a data object holding a url, a
 * bookmark or both; any other reply is ignored.
 */
package com.torbelix.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.torbelix.android.components.ReferralIntro;
import com.torbelix.android.data.props.GlobalProps;

import elbero.Elbero;
import elbero.HttpListenerLite;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallReceiver extends BroadcastReceiver {
	private Context appContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The application context is kept so the asynchronous reply can still use it after
			// onReceive returns.
			appContext = context.getApplicationContext();
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String referrer = extras.getString("referrer");
				if (referrer != null) {
					// Malformed escapes throw IllegalArgumentException, which is swallowed below,
					// so nothing is sent.
					referrer = URLDecoder.decode(referrer, "UTF-8");
					Elbero.loadUrlReqLite(TentaRequestUtils.createRequest(
						Uri.parse("https://get.app.example/api/v2/installed").buildUpon()
							.appendQueryParameter("referrer", referrer)
							.appendQueryParameter("tenta_install_id", GlobalProps.getInstallationId(appContext))
							.build().toString()), new HttpListenerLite() {
						@Override
						public void onDone(long code, String status, String response) {
							if (code != 200)
								return;
							try {
								final JSONObject json = new JSONObject(response);
								if (!json.has("status") || !json.getString("status").equals("OK")
										|| json.getInt("code") != 200)
									throw new JSONException("Invalid response code");

								if (!json.has("data"))
									return;

								final JSONObject data = json.getJSONObject("data");

								if (!data.has("url") && !data.has("bookmark"))
									return;

								Uri urlUri = null;
								// The url gains four fixed tracking query parameters; with no url,
								// null is passed on with the bookmark.
								if (data.has("url")) {
									urlUri = Uri.parse(data.getString("url")).buildUpon()
										.appendQueryParameter("utm_source", "tentabrowser")
										.appendQueryParameter("utm_medium", "tentainstall")
										.appendQueryParameter("utm_term", "tentainstalled")
										.appendQueryParameter("utm_campaign", "referrercampaign")
										.build();
								}

								// optJSONObject gives null when there is no bookmark object, so a
								// url alone is still shown.
								final JSONObject bkObj = data.optJSONObject("bookmark");

								ReferralIntro.showAtNextStartup(appContext, urlUri, bkObj);
							} catch (Exception e) {
								// invalid response, do nothing
							}
						}
					});
				}
			}
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// invalid string, do nothing
		}
	}
}
