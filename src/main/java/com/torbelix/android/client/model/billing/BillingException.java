/*
 * Checked exception carrying a BillingResult built from a response code and message. The
 * exception's own message is that result's message, and getResult exposes the result to callers.
 */
package com.torbelix.android.client.model.billing;

public class BillingException extends Exception {

    private BillingResult result;

    private BillingException(BillingResult result) {
        this(result, null);
    }

    public BillingException(int response, String message) {
        this(new BillingResult(response, message));
    }

    public BillingException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    private BillingException(BillingResult result, Exception cause) {
        super(result.message, cause);
        this.result = result;
    }

    public BillingResult getResult() {
        return this.result;
    }

}
