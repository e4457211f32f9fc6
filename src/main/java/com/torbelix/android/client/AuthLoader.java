/*
 * Sends one auth request for a fixed AuthOp and reports the result on the main thread. load builds
 * the URL from the operation and the caller's arguments and hands it to Elbero, with this object
 * as listener. When the reply arrives, onDone parses the body as JSON and uses getError to pick an
 * error string for the operation. It then posts callback.onDone with the operation, that error and
 * the parsed body.
 */
package com.torbelix.android.client;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.torbelix.android.R;
import com.torbelix.android.util.TentaRequestUtils;

import elbero.Elbero;
import elbero.HttpListener;
import elbero.HttpResponse;

import org.json.JSONObject;

/**
 * Implements a tiny rest client for the auth process.
 */
public class AuthLoader implements HttpListener {
    public interface AuthLoaderCallback {
        /**
         * errorMessage is a string resource id, or 0 when there is nothing to show; response is
         * the parsed body, or null when it could not be read as JSON.
         */
        void onDone(@NonNull AuthOp operation, @StringRes int errorMessage, @Nullable JSONObject response);
    }

    @NonNull private final AuthOp operation;
    @NonNull private final AuthLoaderCallback callback;

    public AuthLoader(@NonNull AuthOp operation, @NonNull AuthLoaderCallback callback) {
        this.operation = operation;
        this.callback = callback;
    }

    public void load(@NonNull Object... arguments) {
        Elbero.loadUrl(TentaRequestUtils.createRequest(operation.getUrl(arguments)), this);
    }

    @Override
    public void onDone(final long statusCode, final String status, final HttpResponse response) {
        final int errorMessage;
        final JSONObject json;
        final boolean httpOK = 200 == statusCode;
        JSONObject temp;
        // Any failure to read or parse the body, including a null response, leaves json null
        // rather than throwing out of the listener.
        try {
            temp = new JSONObject(new String(response.readAll()));
        } catch (Exception e) {
            temp = null;
        }
        json = temp;
        // A reply succeeds only if all three checks pass. For example, status 200 with body
        // {"status":"FAIL"} still takes getError(). A 404 carrying valid JSON also fails, yet its
        // json is passed on.
        if (!httpOK || json == null || !"OK".equals(json.optString("status")))
            errorMessage = getError();
        else
            errorMessage = 0;

        // Posting to the main looper means callback.onDone always runs on the UI thread, whatever
        // thread delivered this response.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDone(operation, errorMessage, json);
            }
        });
    }

    @StringRes
    private int getError() {
        switch (operation) {
            case LOGIN:
                return R.string.snack_error_auth_create_account;

            case CONFIRM_LOGIN:
                return R.string.snack_error_auth_login;

            case RESEND_AUTH_CODE:
                return R.string.snack_error_auth_resend;

            case CHANGE_EMAIL:
                return R.string.snack_error_auth_change_email;

            case CONFIRM_EMAILCHANGE:
                return R.string.snack_error_auth_confirm_emailchange;

            // These operations return 0 on failure as on success, so their callers must inspect
            // the json, not errorMessage, to tell the two apart.
            case LOGOUT:
            case REFRESH_CLIENT:
            case PROFILE:
            case REWARDS:
                // Silent in the background.
                return 0;

            default:
                return R.string.snack_error_auth_default;
        }
    }
}
