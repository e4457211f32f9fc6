/*
 * Checked exception for code used before it is set up; each of its four constructors only hands
 * the message and cause on to Exception.
 */
package com.torbelix.android.exceptions;

public class UninitializedException extends Exception {

    private static final long serialVersionUID = 5874828185576339541L;

    public UninitializedException() {
        super();
    }

    public UninitializedException(String message) {
        super(message);
    }

    public UninitializedException(Throwable cause) {
        super(cause);
    }

    public UninitializedException(String message, Throwable cause) {
        super(message, cause);
    }

}
