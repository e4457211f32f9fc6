/*
 * Stores whether a card is shown in the saved state, so it survives process recreation. The
 * current card is held in plain LiveData. Both are merged into one stream of pairs. The flag is
 * written through showCmCard, and the card through setCmCardLiveData.
 */
package com.torbelix.android.components.notifiable

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.torbelix.android.components.cm.cards.CmCard
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@ExperimentalMaterialApi
@StabilityInferred(parameters = 0)
@HiltViewModel
class NotifiableViewModel @Inject constructor(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    companion object {
        private const val KEY_SHOW_CM_CARD = "Key.Notifiable.Show.Cm.Card"
    }

    /**
     * Defaults to false when nothing is stored. It shares its key with showCmCard, so writes
     * through that property appear here.
     */
    val showCmCardLiveData: LiveData<Boolean> = savedStateHandle.getLiveData(KEY_SHOW_CM_CARD, false)
    var showCmCard: Boolean
        get() = savedStateHandle.get<Boolean>(KEY_SHOW_CM_CARD) ?: false
        set(value) = savedStateHandle.set(KEY_SHOW_CM_CARD, value)

    var _cmCardLiveData: MutableLiveData<CmCard> = MutableLiveData()
    val cmCardLiveData: LiveData<CmCard> = _cmCardLiveData

    /**
     * Emits only while observed. It pairs the latest flag with the latest card.
     */
    val cmCardHandlerMediatorLiveData = CmCardHandlerMediatorLiveData(showCmCardLiveData, cmCardLiveData)

    fun setCmCardLiveData(cmCard: CmCard) {
        _cmCardLiveData.value = cmCard
    }

    @StabilityInferred(parameters = 0)
    class CmCardHandlerMediatorLiveData<F, S>(showCmCard: LiveData<F>, cmCardContentSet: LiveData<S>) : MediatorLiveData<Pair<F?, S?>>() {
        init {
            // Each update reads the other source's current value. So before any card is set, the
            // first emission is Pair(false, null).
            addSource(showCmCard) { value = Pair(it, cmCardContentSet.value) }
            addSource(cmCardContentSet) { value = Pair(showCmCard.value, it) }
        }
    }
}
