package com.torbelix.android.client.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torbelix.android.client.AuthViewModel;

/**
 * The account details kept on the device: the auth state and session, the profile and the auth
 * target. reset drops them all, as after a logout or an account deletion.
 */
public final class AccountDetail {

    private AccountDetail() { }

    public static void reset(@NonNull Context ctx) {
        Account.getInstance().logout(ctx);
        ClientManagerInjectionUtilsKt.retrieveClientManager(ctx.getApplicationContext()).reset();
        AuthViewModel.reset();
    }
}
