/*
 * Callbacks the host activity must implement: AuthFragment.onAttach casts the context to this
 * type, and the auth fragments forward button taps and validated input through it.
 */
package com.torbelix.android.client.fragments;

import android.support.annotation.NonNull;

import com.torbelix.android.client.AuthOp;

public interface AuthFragmentListener {
    void onCloseClicked();

    void onGoToMyAccountClicked();

    void onOpenAppClicked();

    void onToSClicked();

    void onRegisterClicked(@NonNull String target);

    void onResendClicked(@NonNull String target);

    void onConfirmClicked(@NonNull String authCode, @NonNull AuthOp sourceOperation);

    void onChangeEmailClicked(@NonNull String curentEmail, @NonNull String newEmail);
}
