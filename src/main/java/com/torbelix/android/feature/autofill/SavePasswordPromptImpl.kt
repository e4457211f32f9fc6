/*
 * Save-password prompt that routes each prompt to one of two caller-supplied actions, passing the
 * delegate through.
 */
package com.torbelix.android.feature.autofill

import com.torbelix.xwalk.refactor.XWalkSavePasswordMessageDelegate

class SavePasswordPromptImpl(
    private val actionSave: (XWalkSavePasswordMessageDelegate) -> Unit,
    private val actionUpdate: (XWalkSavePasswordMessageDelegate) -> Unit
) :
    XWalkSavePasswordMessageDelegate.XWalkSavePasswordPrompt {
    override fun DisplaySavePasswordPrompt(
        delegate: XWalkSavePasswordMessageDelegate,
        isPasswordUpdate: Boolean
    ) {
        // Update prompts go to actionUpdate and new-password prompts to actionSave, and exactly
        // one action runs per call.
        if (isPasswordUpdate) {
            actionUpdate(delegate)
        } else {
            actionSave(delegate)
        }
    }
}
