package com.torbelix.android.fragments.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.torbelix.android.composables.cm.CmCard

/**
 * Requires `fragment.cmCard` and its `cardData` to be non-null when composed.
 */
internal class CmCardContent(private val fragment: BrowserFragmentBase0) {

    @Composable
    fun invoke() {
        // The `?.` followed by `!!` throws NullPointerException if either `cmCard` or `cardData`
        // is null.
        val headerImage = painterResource(fragment.cmCard?.cardData!!.headerImage)
        val title = stringResource(fragment.cmCard?.cardData!!.title)
        val body = stringResource(fragment.cmCard?.cardData!!.body)
        val positiveText = stringResource(fragment.cmCard?.cardData!!.positiveText)
        val negativeText = stringResource(fragment.cmCard?.cardData!!.negativeText)
        CmCard(
            headerImage = headerImage,
            title = title,
            body = body,
            positiveText = positiveText,
            negativeText = negativeText,
            onPositive = CmCardPositiveAction(fragment),
            onNegative = CmCardNegativeAction(fragment)
        )
    }
}
