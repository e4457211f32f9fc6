/*
 * Keeps one process-wide account holding the auth state and the JWT session, both persisted in
 * GlobalProps. The state is stored as an enum ordinal under "account.auth_state" and the session
 * as JSON under "account.auth_session". Each mutator writes storage first and then calls reload,
 * which rebuilds both fields from storage and publishes them to the STATE and SESSION LiveData.
 * When the loaded session expires within ten minutes, reload starts a refresh through AuthLoader
 * whose result comes back through update, which reloads again.
 */
package com.torbelix.android.client.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.client.AuthLoader;
import com.torbelix.android.client.AuthOp;
import com.torbelix.android.data.props.GlobalProps;
import com.torbelix.android.util.SafeOps;
import com.torbelix.android.util.TentaUtils;

import gardaria.Gardaria;
import gardaria.JWTToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/** Holds the user's auth state and session. */
public class Account {

	/** User auth session state. */
	public enum State {
		/**
		 * Stored by ordinal, so the order of these constants is part of the saved format.
		 */
		LOGGED_OUT,
		WAITING_CONFIRMATION,
		CHANGING_EMAIL,
		LOGGED_IN
	}

	public static final class Session {
		public final String accessToken, refreshToken;
		public final Date issuedAt, expiresAt;

		private Session(@NonNull Context ctx) throws Exception {
			// The stored JSON must hold access_token and refresh_token strings; a missing entry
			// makes this throw.
			JSONObject o = new JSONObject(GlobalProps.getString(ctx, "account.auth_session", null));
			this.accessToken = o.getString("access_token");
			this.refreshToken = o.getString("refresh_token");
			// Issue and expiry times come only from the token as verified against the bundled
			// public key.
			JWTToken jwt = this.verify(ctx, this.accessToken);
			long tmp = jwt.getClaim("iat").integer();
			// JWT times are in seconds, so they are multiplied by 1000 to get the milliseconds
			// Date expects.
			this.issuedAt = new Date(tmp * 1000);
			tmp = jwt.getClaim("exp").integer();
			this.expiresAt = new Date(tmp * 1000);
		}

		@Nullable private static Session load(@NonNull Context ctx) {
			// Any exception while reading, parsing or verifying yields null, which reload treats
			// as having no session.
			try { return new Session(ctx); }
			catch(Exception ignored) { return null; }
		}

		private JWTToken verify(@NonNull Context ctx, @NonNull String jwtToken) {
			try {
				byte[] pubkey = getPublicKey(ctx);
				return Gardaria.jwtVerify(pubkey, jwtToken);
			} catch(Exception e) {
				// Wraps checked exceptions so that the constructor's failure path, and through it
				// load, covers them.
				throw new RuntimeException(e);
			}
		}

		@Nullable private static byte[] getPublicKey(@NonNull Context ctx) {
			final String asset = "auth_access.pem";
			// Copies the whole asset into memory; 512 bytes is only the buffer's starting
			// capacity.
			try(InputStream is = ctx.getAssets().open(asset); ByteArrayOutputStream os = new ByteArrayOutputStream(512)) {
				IOUtils.copy(is, os);
				return os.toByteArray();
			} catch(Exception ignored) {}
			return null;
		}

	}

	private static final Account instance = new Account();
	private static final MutableLiveData<Account.State> STATE = new MutableLiveData<>();
	private static final MutableLiveData<Account.Session> SESSION = new MutableLiveData<>();

	private Account.State state;
	private Session session;

	/**
	 * Logged out until the first reload reads storage.
	 */
	private Account() { this.state = Account.State.LOGGED_OUT; }

	public void reload(@NonNull final Context ctx) {
		this.session = Session.load(ctx);
		// Ordinal lookup of the stored state, defaulting to LOGGED_OUT when none is stored.
		this.state = Account.State.values()[GlobalProps.getInt(ctx, "account.auth_state", Account.State.LOGGED_OUT.ordinal())];
		SafeOps.safeSetValue(SESSION, this.session);
		SafeOps.safeSetValue(STATE, this.state);
		// Renews only when a session exists and expires before now plus 600000 ms; for example,
		// with expiry seven minutes away it renews, and with fifteen minutes away it returns.
		if(this.session == null || !this.session.expiresAt.before(new Date(System.currentTimeMillis() + 10 * 60000)))
			return;
		//token renewal
		AuthLoader renewer = new AuthLoader(AuthOp.REFRESH_CLIENT, new AuthLoader.AuthLoaderCallback() {
			@Override
			public void onDone(@NonNull AuthOp operation, int userCode, @Nullable JSONObject result) {
				try {
					JSONObject data = result.getJSONObject("data");
					// Stores the refreshed session as logged in, which reloads again and renews
					// once more only if this session also expires within ten minutes.
					Account.getInstance().update(ctx, Account.State.LOGGED_IN, data.toString());
					ProfileUtils.loadProfileRemote();
				} catch(Exception ignored) {}
			}
		});
		renewer.load(this.session.refreshToken);
	}

	/** Erases auth session. */
	void logout(@NonNull final Context ctx) {
		GlobalProps.put(ctx, "account.auth_state", State.LOGGED_OUT.ordinal());
		GlobalProps.remove(ctx, "account.auth_session");
		// Reloading after the erase leaves the session null and publishes LOGGED_OUT.
		this.reload(ctx);
	}

	public Account.State getState() { return this.state; }

	public void setState(@NonNull final Context ctx, Account.State state) {
		GlobalProps.put(ctx, "account.auth_state", state.ordinal());
		this.reload(ctx);
	}

	public Account.Session getSession() { return this.session; }

	/** Stores a credentials set and reloads the account.
	 * @param state the auth state to use.
	 * @param resultData the session data to store. */
	public void update(@NonNull final Context ctx, @NonNull State state, String resultData) {
		// The session is written before the state, so the reload below reads both new values.
		GlobalProps.put(ctx, "account.auth_session", resultData);
		GlobalProps.put(ctx, "account.auth_state", state.ordinal());
		this.reload(ctx);
	}

	@NonNull
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder().append(this.state);
		if(this.session != null)
			builder.append(" [").append(TentaUtils.DF_LOG.format(this.session.expiresAt)).append("]");
		return builder.toString();
	}

	public static Account getInstance() { return instance; }
	public static LiveData<Account.State> STATE() { return STATE; }
	public static LiveData<Account.Session> SESSION() { return SESSION; }

}
