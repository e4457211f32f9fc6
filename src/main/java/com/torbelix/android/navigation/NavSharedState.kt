/*
 * Keeps navigation request data in a SavedStateHandle, with each request code owning an input
 * bundle, a result bundle and a result code under its own keys. A caller stores input with
 * setInput and the destination answers with setResult. The code observed through loadResultCode
 * then prompts the receiver to read getResult and call cleanupRequest.
 */
package com.torbelix.android.navigation

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class NavSharedState(private val mSavedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        /**
         * For request "pick" the keys are "pick.input", "pick.result" and "pick.resultCode".
         */
        private fun inputKey(request: String) = request + ".input"
        private fun resultKey(request: String) = request + ".result"
        private fun resultCodeKey(request: String) = request + ".resultCode"
    }

    fun cleanupRequest(requestCode: String) {
        mSavedStateHandle.remove<Any>(inputKey(requestCode))
        mSavedStateHandle.remove<Any>(resultKey(requestCode))
        mSavedStateHandle.remove<Any>(resultCodeKey(requestCode))
    }

    operator fun <T> get(key: String): T? = mSavedStateHandle[key]

    fun getInput(requestCode: String): Bundle? = get<Bundle>(inputKey(requestCode))

    fun getResult(requestCode: String): Bundle? = get<Bundle>(resultKey(requestCode))

    fun loadResultCode(requestCode: String): LiveData<Int> = mSavedStateHandle.getLiveData<Int>(resultCodeKey(requestCode))

    fun putResult(requestCode: String, result: Bundle) {
        val currentResult = getResult(requestCode)
        if (currentResult == null)
            set(resultKey(requestCode), result)
        else {
            /* Overwrite existing keys */
            currentResult.putAll(result)
            set(resultKey(requestCode), currentResult) /* Store the merged bundle again */
        }
    }

    operator fun <T> set(key: String, value: T?) = mSavedStateHandle.set(key, value)

    fun setInput(requestCode: String, input: Bundle?) = mSavedStateHandle.set(inputKey(requestCode), input)

    fun setResult(requestCode: String, resultCode: Int, result: Bundle?) {
        // The result is stored before the code changes, so an observer woken by the new code
        // already finds the result.
        if (result != null)
            putResult(requestCode, result)
        mSavedStateHandle.getLiveData<Int>(resultCodeKey(requestCode)).apply { value = resultCode }
    }
}
