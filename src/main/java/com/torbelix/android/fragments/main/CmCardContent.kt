/*
 * Renders a CmCard from fragment.cmCard's card data. The header image and four texts are resolved
 * as resources, and the positive and negative actions are attached.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.composables.cm.CmCard

internal class CmCardContent(private val fragment: BrowserFragmentBase0) {

    @Composable
    fun invoke() {
        // getCardData() is called once per field, five times in all. A null cmCard or null card
        // data throws at the first !!, so the card must be set before this composes.
        val headerImage = painterResource(fragment.cmCard?.getCardData()!!.headerImage)
        val title = stringResource(fragment.cmCard?.getCardData()!!.title)
        val body = stringResource(fragment.cmCard?.getCardData()!!.body)
        val positiveText = stringResource(fragment.cmCard?.getCardData()!!.positiveText)
        val negativeText = stringResource(fragment.cmCard?.getCardData()!!.negativeText)
        CmCard(
            image = headerImage,
            title = title,
            body = body,
            positiveText = positiveText,
            negativeText = negativeText,
            onPositiveCallback = CmCardPositiveAction(fragment),
            onNegativeCallback = CmCardNegativeAction(fragment)
        )
    }
}
