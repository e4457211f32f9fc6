/*
 * Unchecked exception for failures while reading or writing a type description.
 */
package com.torbelix.android.util.javascript;

public class JavascriptTypeException extends RuntimeException {

    public JavascriptTypeException(String message) {
        super(message);
    }

    public JavascriptTypeException(String message, Throwable cause) {
        super(message, cause);
    }

}
