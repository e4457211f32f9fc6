/*
 * Unchecked exception for failures while reading or writing an argument description.
 */
package com.torbelix.android.util.javascript;

public class JavascriptArgumentException extends RuntimeException {

    public JavascriptArgumentException(String message) {
        super(message);
    }

    public JavascriptArgumentException(String message, Throwable cause) {
        super(message, cause);
    }

}
