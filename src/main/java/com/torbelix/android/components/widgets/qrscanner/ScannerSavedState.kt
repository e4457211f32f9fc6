/*
 * Keeps the QR scanner's state in a SavedStateHandle: whether camera permission was granted,
 * whether the permission CM was handled, and the last detected URL. Permission and detection are
 * exposed as StateFlows from getStateFlow, so a write to a key through the setters is emitted to
 * collectors.
 */
package com.torbelix.android.components.widgets.qrscanner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.components.cm.PermCmHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class ScannerSavedState @Inject constructor (private val savedState : SavedStateHandle) : ViewModel() {
    companion object {
        const val KEY_PERMISSION_GRANTED = "Key.QrScanner.Permission.Granted"
        const val KEY_PERMISSION_CM = "Key.QrScanner.Permission.CM.handled"
        const val KEY_QR_DETECTION = "Key.QrScanner.detection"
    }

    /** An instance of the permission CM handler */
    val permCmHelper = PermCmHelper.newInstance()
    /** Holds the last url detected */
    private val detection get() = savedState.get<String?>(KEY_QR_DETECTION)
    /** And the camera permission status */
    private val cameraPermissionFlow : StateFlow<Boolean> = savedState.getStateFlow(
        key = KEY_PERMISSION_GRANTED,
        initialValue = savedState.get<Boolean>(KEY_PERMISSION_GRANTED) == true)

    /** permission and detection expose */
    val detectionStateFlow : StateFlow<String?> get() = savedState.getStateFlow(KEY_QR_DETECTION, null)
    val hasCameraPermission : StateFlow<Boolean> get() = cameraPermissionFlow
    /**
     * A missing key reads as false.
     */
    var isPermissionCmHandled : Boolean get() = savedState.get<Boolean>(KEY_PERMISSION_CM) == true; set(value) { savedState[KEY_PERMISSION_CM] = value }

    //  / setter
    fun setCameraPermissionGranted(granted : Boolean = true) {
        // Writing this key updates hasCameraPermission through its StateFlow.
        savedState[KEY_PERMISSION_GRANTED] = granted
    }
    fun setDetection(detection: String?) {
        // Null and an unchanged URL are ignored, so a repeated scan of the same code stores
        // nothing new; clearDetection is the way to reset it.
        if (detection != null && detection != this.detection) {
            savedState[KEY_QR_DETECTION] = detection
        }
    }
    fun clearDetection() {
        // Emits null to detectionStateFlow collectors.
        savedState[KEY_QR_DETECTION] = null
    }
    internal fun setPermissionCmHandled(handled: Boolean) {
        savedState[KEY_PERMISSION_CM] = handled
    }

    /** Clears the saved state of this model */
    fun clear() {
        // Only detection and the CM flag are removed; the permission-granted key stays.
        savedState.remove<Any>(KEY_QR_DETECTION)
        savedState.remove<Any>(KEY_PERMISSION_CM)
    }
}
