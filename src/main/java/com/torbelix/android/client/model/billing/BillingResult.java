/*
 * Pairs a store response code with a message; only a code of 0 counts as success, and every other
 * code is a failure.
 */
package com.torbelix.android.client.model.billing;

public class BillingResult {
    protected final int response;
    protected final String message;

    protected BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return this.response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

}
