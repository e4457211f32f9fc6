/*
 * Keeps the state of one cm page. The title, the spanned body and the Int body are saved in the
 * SavedStateHandle under fixed keys, so they survive process recreation. The header color is held
 * only in memory. Each saved value has a plain property for direct reads and writes, plus a
 * LiveData view on the same key. A write through the property updates that key, so observers of
 * the matching LiveData get the new value.
 */
package com.torbelix.android.fragments.main.cm

import android.text.SpannableStringBuilder
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CmPageViewModel @Inject constructor(
    private val savedState: SavedStateHandle
) : ViewModel() {

    var cmPageTitle: String?
        get() = savedState[TITLE]
        set(value) = savedState.set(TITLE, value)

    /**
     * The getter reads titleLiveData at call time, so by then the declaration below has already
     * been initialized.
     */
    val cmPageTitleLiveData: LiveData<String?>
        get() = titleLiveData

    /**
     * The null initial value is used only when the handle has no saved title yet; a restored value
     * wins over it.
     */
    private val titleLiveData = savedState.getLiveData<String?>(TITLE, null)

    var cmPageSpannedBody: SpannableStringBuilder?
        get() = savedState[SPANNED_BODY]
        set(value) = savedState.set(SPANNED_BODY, value)

    val cmPageSpannedBodyLiveData: LiveData<SpannableStringBuilder?>
        get() = spannedBodyLiveData

    private val spannedBodyLiveData = savedState.getLiveData<SpannableStringBuilder?>(SPANNED_BODY, null)

    var cmPageLinkyfiedBody: Int?
        get() = savedState[LINKYFIED_BODY]
        set(value) = savedState.set(LINKYFIED_BODY, value)

    val cmPageLinkyfiedBodyLiveData: LiveData<Int?>
        get() = linkyfiedBodyLiveData

    private val linkyfiedBodyLiveData = savedState.getLiveData<Int?>(LINKYFIED_BODY, null)

    /**
     * This is not saved in the handle. It starts with no value, so observers are not called until
     * setHeaderColor runs, and it is lost on process recreation.
     */
    var _headerColor = MutableLiveData<Color>()
    val headerColor: LiveData<Color> = _headerColor

    // mutators
    fun setHeaderColor(value: Color) {
        // Assigning value dispatches to active observers at once and is allowed only on the main
        // thread.
        _headerColor.value = value
    }

    companion object {
        /**
         * The three keys are distinct, so the saved values never overwrite one another in the
         * shared handle.
         */
        private const val TITLE = "Key.CmPageViewModel.Title"
        private const val SPANNED_BODY = "Key.CmPageViewModel.Spanned.Body"
        private const val LINKYFIED_BODY = "Key.CmPageViewModel.Linkyfied.Body"
    }
}
