/*
 * Gives implementers a default way to set a view model's card flag and card together.
 */
package com.torbelix.android.components.notifiable

import androidx.compose.material.ExperimentalMaterialApi
import com.torbelix.android.components.cm.cards.CmCard

@ExperimentalMaterialApi
interface Notifiable {

    val notifiableViewModel: NotifiableViewModel

    fun displayCmCard(displayed: Boolean, cmCardToDisplay: CmCard) {
        // The flag is written first, so an active mediator can briefly pair it with the old card.
        notifiableViewModel.showCmCard = displayed
        notifiableViewModel.setCmCardLiveData(cmCardToDisplay)
    }
}
