/*
 * Holds three untyped arguments and forwards them when run, choosing the destination by code. Code
 * 0 reports a prepared surface for a camera session through the API 23 helper. Code 1 passes a
 * query's SQL and cached bind arguments to a Room query callback. Any other code forwards a Mojo
 * message to a receiver through the thread-safe forwarder's static helper. Every cast is unchecked
 * until run, so each code must be built with matching argument types.
 */
package app.book.tasks

import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import androidx.camera.camera2.internal.compat.ApiCompat
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.room.QueryInterceptorDatabase
import androidx.room.QueryInterceptorProgram
import androidx.sqlite.db.SupportSQLiteQuery
import org.chromium.mojo.bindings.Interface
import org.chromium.mojo.bindings.Message
import org.chromium.mojo.bindings.MessageReceiver

class ForwardRunnable(
        private val code: Int,
        private val target: Any,
        private val extra: Any,
        private val third: Any) : Runnable {

        override fun run() {
                when (code) {
                        0 -> {
                                val sessionCallback = target as CameraCaptureSessionCompat.c_2
                                val session = extra as CameraCaptureSession
                                val surface = third as Surface
                                ApiCompat.Api23Impl.onSurfacePrepared(sessionCallback.a, session, surface)
                        }

                        1 -> {
                                val database = target as QueryInterceptorDatabase
                                val query = extra as SupportSQLiteQuery
                                val queryInterceptorProgram = third as QueryInterceptorProgram

                                // The SQL text is read from the query object, but the argument
                                // list comes from the separate program's bind-argument cache.
                                database.c.onQuery(query.sql, queryInterceptorProgram.bindArgsCache)
                        }

                        else -> {
                                val forwarder = target as Interface.ThreadSafeForwarder
                                val message = extra as Message
                                val receiver = third as MessageReceiver
                                Interface.ThreadSafeForwarder.a(forwarder, message, receiver)
                        }
                }
        }
}
