/*
 * Lets UI code start an auth operation and observe its single result. load registers a
 * SingleFireLiveData under the op name plus this request's creation timestamp, then enqueues the
 * job. setResponse later looks up that key, posts the response once and drops the entry.
 */
package com.torbelix.android.jobs

import androidx.annotation.StringRes
import com.torbelix.android.utils.AuthOp
import com.torbelix.android.utils.livedata.SingleFireLiveData
import org.json.JSONObject

class AuthOpRequest private constructor(private val operation: AuthOp, private val delay: Long) {
    /**
     * Captured at construction, so repeated load calls on one instance reuse the same key, and the
     * later LiveData replaces the earlier one.
     */
    private val timestamp = System.currentTimeMillis()

    fun load(vararg parameters: Any): SingleFireLiveData<AuthResponse> {
        val url = operation.getUrl(*parameters)
        val res = SingleFireLiveData<AuthResponse>()
        // Op name X with timestamp 42 gives key "X42", the same key setResponse rebuilds from the
        // worker's input.
        pendingResponses["${operation.name()}$timestamp"] = res
        BackgroundJobManager.enqueue(AuthLoaderJob(operation, url, delay, timestamp))
        return res
    }

    companion object {
        private val pendingResponses = HashMap<String, SingleFireLiveData<AuthResponse>>()

        fun of(operation: AuthOp, delay: Long) = AuthOpRequest(operation, delay)

        /**
         * A response with no matching entry, such as a second one for the same key, is dropped.
         */
        fun setResponse(response: AuthResponse, timestamp: Long) {
            val key = "${response.operation.name()}$timestamp"
            val lm: SingleFireLiveData<AuthResponse>? = pendingResponses[key]
            if (lm != null) {
                lm.postValue(response)
                pendingResponses.remove(key)
            }
        }
    }

    class AuthResponse(val operation: AuthOp, @StringRes val errorMessage: Int, val result: JSONObject?) {
        fun success(): Boolean {
            // Success needs both a zero error resource and a non-null result.
            return errorMessage == 0 && result != null
        }

        override fun toString(): String {
            return "AR for $operation ${if (success()) "success" else "failed"} -- $result"
        }

    }
}
