package com.torbelix.android.logic.exceptions;

public class TodoException extends RuntimeException {
    public TodoException(String message) {super("TODO " + message + "!");}
    public TodoException(String message, Throwable cause) {super("TODO " + message + "!", cause);}
    @SuppressWarnings("unused") public static void throwOne(String message) {
    }
}
