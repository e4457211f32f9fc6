/*
 * Hands out a ProcessCameraProvider as LiveData. The provider future is requested on the first
 * read of processCameraProvider, and its result is delivered into that LiveData once the future
 * completes. Later reads return the same LiveData.
 */
package com.torbelix.android.components.widgets.qrscanner

import android.app.Application
import android.util.Log
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

class CameraXViewModel (application: Application) : AndroidViewModel(application) {
    private var cameraProviderLiveData: MutableLiveData<ProcessCameraProvider>? = null
    val processCameraProvider: LiveData<ProcessCameraProvider>
    get() {
        // Created only once per view model; later reads skip this block.
        if (cameraProviderLiveData == null) {
            //  No provider live data yet, create, populate, and return it, when ready
            val liveData = MutableLiveData<ProcessCameraProvider>()
            ProcessCameraProvider.getInstance(getApplication()).apply {
                // The listener runs on the main executor, which allows deliverCameraProvider to
                // set value directly.
                addListener({ deliverCameraProvider(liveData, this) }, ContextCompat.getMainExecutor(getApplication()))
            }
            cameraProviderLiveData = liveData
        }
        return cameraProviderLiveData!!
    }
    companion object {
        fun deliverCameraProvider(liveData : MutableLiveData<ProcessCameraProvider>, cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
            try {
                // Does not block, since the listener only runs after the future is done.
                val cameraProvider = cameraProviderFuture.get()
                liveData.value = cameraProvider
            } catch (ee: ExecutionException) {
                CameraBindingFailureMessage
                // On failure the LiveData never receives a value, so observers are not called.
                Log.e("CameraXViewModel", "Camera provider could not be obtained", ee)
            } catch (ie: InterruptedException) {}
        }
    }
}
