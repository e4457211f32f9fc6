/*
 * Holds one pending request for the main screen in its SavedStateHandle: an action code, a zone id
 * with either content text or a tab id, or a deep-link intent. The propose methods overwrite fixed
 * keys. The pop methods remove the value and return it, so each request is used only once; when
 * nothing is stored they return -1, null or REST. peekProposedZoneId reads the zone without
 * consuming it.
 */
package com.torbelix.android.foreground

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainContentViewModel @Inject constructor (
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    val savedState: SavedStateHandle = savedStateHandle

    fun proposeAction(@ProposedAction action: Byte) {
        savedState["Key.ProposedAction.id"] = action
    }

    fun proposeContent(zoneId: Long, content: String) {
        savedState["Key.ProposedZone.id"] = zoneId
        savedState["Key.ProposedContent.data"] = content
    }

    /**
     * The content key is not cleared here, so text from an earlier proposeContent stays until
     * popProposedContent removes it.
     */
    fun proposeContent(zoneId: Long, tabId: Long) {
        savedState["Key.ProposedZone.id"] = zoneId
        savedState["Key.ProposedTab.id"] = tabId
    }

    fun proposeDeeplink(deeplinkIntent: Intent) {
        savedState["Key.ProposedDeepLink.intent"] = deeplinkIntent
    }

    fun peekProposedZoneId() : Long {
        // -1 means no zone has been proposed.
        return savedState["Key.ProposedZone.id"] ?: -1
    }

    fun popProposedZoneId() : Long {
        return savedState.remove("Key.ProposedZone.id") ?: -1
    }

    fun popProposedTabId() : Long {
        return savedState.remove("Key.ProposedTab.id") ?: -1
    }

    fun popProposedContent() : String? {
        return savedState.remove("Key.ProposedContent.data")
    }

    fun popProposedAction() : Byte {
        return savedState.remove("Key.ProposedAction.id") ?: ProposedAction.REST
    }

    companion object
}
