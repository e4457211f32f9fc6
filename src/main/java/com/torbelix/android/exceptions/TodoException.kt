package com.torbelix.android.exceptions

import com.torbelix.android.utils.Logger

class TodoException: RuntimeException {

    companion object {
        inline fun throwOne(todoMessage: String) = Logger.trace { "TODO: %s!".format(todoMessage) }
        inline fun throwOne(todoMessage: String, throwable: Throwable?) = Logger.e { "TODO: %s!".format(todoMessage) }
    }



    constructor(todoMessage: String): super("TODO $todoMessage!")
    /**
     * Same wrapping as above, keeping the cause for the stack trace.
     */
    constructor(todoMessage: String, cause: Throwable?): super("TODO $todoMessage!", cause)

}
