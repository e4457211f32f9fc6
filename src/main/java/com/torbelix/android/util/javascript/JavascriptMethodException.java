/*
 * Unchecked exception for failures while writing a method description.
 */
package com.torbelix.android.util.javascript;

public class JavascriptMethodException extends RuntimeException {

    public JavascriptMethodException(String message) {
        super(message);
    }

    public JavascriptMethodException(String message, Throwable cause) {
        super(message, cause);
    }

}
