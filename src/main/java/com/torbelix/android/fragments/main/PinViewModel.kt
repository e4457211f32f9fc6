/*
 * Holds the pin screen's title, subtitle and error flag in the SavedStateHandle so they survive
 * process recreation. It exposes them as mutable properties for PinScreenCallback to write and as
 * StateFlows for the UI to collect. Because each property and its flow use the same key, a setter
 * write is emitted through the matching flow.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
@StabilityInferred(parameters = 0)
class PinViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    var title: String?
        get() = savedStateHandle[KEY_PIN_TITLE]
        set(title) {
            savedStateHandle[KEY_PIN_TITLE] = title
        }
    var subtitle: String?
        get() = savedStateHandle[KEY_PIN_SUBTITLE]
        set(subtitle) {
            savedStateHandle[KEY_PIN_SUBTITLE] = subtitle
        }
    var subtitleError: Boolean?
        get() = savedStateHandle[KEY_PIN_ERROR]
        set(setError) {
            savedStateHandle[KEY_PIN_ERROR] = setError
        }
    /**
     * A new getStateFlow call is made on each access; the empty-string default applies only while
     * the key holds no value yet.
     */
    val titleStateFlow: StateFlow<String?>
        get() = savedStateHandle.getStateFlow(KEY_PIN_TITLE, "")
    val subtitleStateFlow: StateFlow<String?>
        get() = savedStateHandle.getStateFlow(KEY_PIN_SUBTITLE, "")
    val subtitleErrorStateFlow: StateFlow<Boolean?>
        get() = savedStateHandle.getStateFlow(KEY_PIN_ERROR, false)

    companion object {
        // Each key links a property to its flow, so both sides must keep using the same constant.
        private const val KEY_PIN_TITLE = "Key.PinCode.Title"
        private const val KEY_PIN_SUBTITLE = "Key.PinCode.Subtitle"
        private const val KEY_PIN_ERROR = "Key.PinCode.Error"
    }
}
