/*
 * Sets a LiveData value directly on the main thread and posts it from any other thread.
 */
package com.torbelix.android.data

import androidx.lifecycle.MutableLiveData
import com.torbelix.android.utils.TentaUtils

object SafeOps {

    fun <O> safeSetValue(liveData: MutableLiveData<O>, value: O) {
        if (TentaUtils.isMainThread()) {
            liveData.value = value
        } else {
            // postValue applies the value later on the main thread, and if several posts arrive
            // before then, only the last is delivered.
            liveData.postValue(value)
        }
    }
}
