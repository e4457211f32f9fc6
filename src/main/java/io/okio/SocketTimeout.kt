/*
 * An AsyncTimeout that closes the socket when the timeout fires, and reports timeouts as a
 * SocketTimeoutException carrying the original cause.
 */
package io.okio

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

import okio.AsyncTimeout
import okio.isAndroidGetsocknameError

class SocketTimeout(
        private val socket: Socket
): AsyncTimeout() {

    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        cause?.let { ioe.initCause(it) }
        return ioe
    }

    /**
     * Close failures are only logged; an assertion error is logged when it is the Android
     * getsockname case and rethrown otherwise.
     */
    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            OkioLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            if (e.isAndroidGetsocknameError) {
                OkioLogger.logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
