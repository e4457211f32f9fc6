/*
 * Composes the CmCard content inside ASBTheme, building a new CmCardContent on each composition.
 */
package com.torbelix.android.fragments.main

import androidx.compose.runtime.Composable
import com.torbelix.android.ui.theme.ASBTheme

internal class CmCardTheme(private val fragment: BrowserFragmentBase0) {

    @Composable
    fun invoke() {
        ASBTheme {
            CmCardContent(fragment).invoke()
        }
    }
}
