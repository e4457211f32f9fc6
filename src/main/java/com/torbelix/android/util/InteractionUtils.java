/*
 * Sends analytics events as a query string to a remote endpoint, and only while the user's sharing
 * preference is on. A singleton built on first use holds two values for the install: aggregator,
 * derived from the installation id, and fingerprint, the hex form of a SHA-1 digest of the app's
 * signing certificate. Each IT constant lists its own query fields, and getQuery joins the
 * standard fields, an HMAC-SHA256 signature over the event name and time, and the caller's
 * URL-encoded parameters in order.
 */
package com.torbelix.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.utils.HashUtils;
import com.torbelix.android.widgets.settings.DataManager;
import com.torbelix.android.widgets.settings.PrefLiterals;

import elbero.Elbero;
import elbero.HttpListenerLite;

import gardaria.Gardaria;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class InteractionUtils {
	private static final String API = "https://get.app.example/t/event";
	/**
	 * Built from whichever context arrives first, then reused for the life of the process.
	 */
	private static InteractionUtils instance;
	private final long aggregator;
	private final String fingerprint;

	private InteractionUtils(@NonNull Context c) {
		aggregator = Gardaria.calculateMurmurHash(
			Gardaria.calculateHash(
				GlobalProps.getInstallationId(c).getBytes(), 512));
		fingerprint = formatHash(getCertHash(c));
	}

	@NonNull
	private static InteractionUtils getInstance(@NonNull Context c) {
		if (instance == null)
			instance = new InteractionUtils(c);
		return instance;
	}

	public static void record(@NonNull IT interaction, @Nullable Context context, Object... params) {
		if (context == null)
			return;

		// check if we should. this decision is user controlled, must check it every time in case
		// it has changed.
		if (!DataManager
			.getManager(PrefLiterals.Backing.SHAREDPREFS, context)
			.getBoolean("tenta-app.share-interaction", Boolean.toString(false)))
			return; // this is disabled so bail out

		// Any failure while building the query drops the event without notice, such as fewer
		// parameters than the constant's placeholders or a null parameter.
		try {
			Elbero.loadUrlReqLite(
				TentaRequestUtils.createRequest(API + "?"
					+ interaction.getQuery(
					InteractionUtils.getInstance(context), params)),
				new HttpListenerLite() {
					@Override
					public void onDone(long code, String status, String resp) {
						// we don't really care about the response, it's an analytics call anyway.
					}
				});
		} catch (Exception e) {
			// bail out. it's fine.
		}
	}

	@Nullable
	private byte[] getCertHash(@NonNull Context c) {
		try {
			PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
			// Only the first signature is hashed; any failure leaves the fingerprint as an empty
			// string.
			ByteArrayInputStream in = new ByteArrayInputStream(pInfo.signatures[0].toByteArray());
			CertificateFactory factory = CertificateFactory.getInstance("X509");
			X509Certificate cert = (X509Certificate) factory.generateCertificate(in);
			MessageDigest md = MessageDigest.getInstance("SHA1");
			byte[] cBytes = cert.getEncoded();
			return md.digest(cBytes);
		} catch (Exception e) {
			/* ignore */
		}
		return null;
	}

	private String formatHash(@Nullable byte[] b) {
		if (b == null)
			return "";

		StringBuilder sb = new StringBuilder();

		for (int idx = 0; idx < b.length; idx++) {
			// Integer.toHexString sign-extends a byte, so 0x0A gives "a", padded to "0A", and -100
			// gives "ffffff9c", cut to "9C"; the bytes are joined with colons, as in "0A:9C".
			String h = Integer.toHexString(b[idx]);
			int l = h.length();
			if (l == 1)
				h = "0" + h;
			if (l > 2)
				h = h.substring(l - 2, l);
			sb.append(h.toUpperCase());
			if (idx < (b.length - 1)) sb.append(':');
		}

		return sb.toString();
	}

	public enum IT {
		ZONE_CREATE("location=%s"),
		ZONE_DELETE("location=%s"),
		ZONE_NUKE("location=%s"),
		ZONE_CONNECTION_CHANGE("location=%s&connected=%s"),
		ZONE_CHANGELOCATION("from_location=%s&to_location=%s"),
		ZONE_SWITCH("from_location=%s&to_location=%s&from_tabcount=%s&to_tabcount=%s"),
		ZONE_ADBLOCK_ON,
		ZONE_ADBLOCK_OFF,
		ZONE_SEARCH("location=%s&searchengine=%s"),
		SHOW_SCREEN("screen=%s&location=%s&vpn=%s"),
		TRIAL_START,
		PRO_TOUR_START,
		VIDEO_DOWNLOAD("location=%s&website=%s"),
		VIDEO_DOWNLOAD_FAILED("location=%s&website=%s&error=%s"),
		VAULT_OPEN,
		SI_CHANGE("location=%s&si=%s"),
		CUSTOMDNS_OPEN("location=%s"),
		PINCODE_SET,
		TOUR_COMPLETE("tour=%s"),
		DW_CONNECTION_CHANGE("location=%s&state=%s"),
		DW_SETTINGS_OPEN,
		DW_AUTOCONNECT("on=%s"),
		EXTENSIONS_OPEN;

		/**
		 * The fields are event name, time in milliseconds, signature, aggregator, default locale
		 * and time zone id; the trailing & lets the event's own fields follow directly.
		 */
		private static final String STANDARD_ATTRIBUTES = "et=%s&t=%s&s=%s&aggregator=%s&lang=%s&ut=%s&";
		@Nullable
		private final String attributes;

		IT() {
			this((String)null);
		}

		IT(@Nullable String attributes) {
			this.attributes = attributes;
		}

		private String getQuery(@NonNull InteractionUtils parent, Object... params) {
			final String
				eventName = name().toLowerCase(Locale.US),
				signature;
			final Date date = new Date();
			final long timestamp = date.getTime();
			// The timestamp goes into both inputs, so each signature fits only one event at one
			// millisecond value.
			signature = HashUtils.HmacSHA256("" + parent.fingerprint + timestamp,
				eventName + timestamp);
			final String[] encodedParams = new String[params.length];

			// Parameters are encoded as UTF-8 and filled into the placeholders in order, and the
			// raw text is used if encoding fails; parameters past the last placeholder are
			// ignored.
			for (int idx = 0; idx < params.length; idx++) {
				final String param = params[idx].toString();
				try {
					encodedParams[idx] = URLEncoder.encode(param, "UTF-8");
				} catch (Exception e) {
					encodedParams[idx] = param;
				}
			}

			final StringBuilder sb = new StringBuilder();

			sb.append(String.format(STANDARD_ATTRIBUTES, eventName, timestamp, signature,
				parent.aggregator, Locale.getDefault(), TimeZone.getDefault().getID()));

			// ZONE_SWITCH needs four parameters, while a constant with no attributes, such as
			// VAULT_OPEN, needs none and sends only the standard fields.
			sb.append(attributes == null
				? ""
				: String.format(attributes, (Object[]) encodedParams));

			return sb.toString();
		}
	}
}
