/*
 * Runs a browser fragment's pause and resume as a small state machine and hands the real work to
 * abstract hooks. Lifecycle callbacks move it to a paused state through pauseBrowser. The public
 * doResume moves it back through showingBrowser and resumeBrowser. A second stage waits for
 * XWalkExtensionsInit before calling resumeBrowserXWalkReady. Whether a pause came from a
 * configuration change is remembered, so the resume hooks get the same flag.
 */
package com.torbelix.android.fragments.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.google.accompanist.pager.ExperimentalPagerApi
import com.torbelix.android.logic.XWalkExtensionsInit
import com.torbelix.android.utils.Logger

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@ExperimentalFoundationApi
@ExperimentalPagerApi
abstract class BrowserFragmentBase : BrowserFragmentBase0() {
    
    /**
     * PAUSED_CONFIG_CHANGE makes the next resume pass true; RESUMED_XWALK marks that the
     * XWalk-ready hook has run.
     */
    enum class State {
        RESUMED, RESUMED_XWALK, PAUSED_CONFIG_CHANGE, PAUSED
    }
    
    /**
     * Starting PAUSED makes the first doResume a full resume with changingConfig false.
     */
    private var state = State.PAUSED
    
    val isXWalkReady: Boolean
        get() = XWalkExtensionsInit.isInitialized()
    
    val isXWalkResumed: Boolean
        get() = state == State.RESUMED_XWALK
    
    override fun onPause() {
        if (!isHidden)
            // Hidden fragments are not paused here; the activity null check keeps requireActivity
            // from throwing.
            shouldPauseBrowser(activity != null && requireActivity().isChangingConfigurations)
        super.onPause()
    }
    
    override fun onDetach() {
        hidingBrowser()
        // After an earlier pause this call is a no-op, because shouldPauseBrowser acts only from a
        // resumed state.
        shouldPauseBrowser(false)
        super.onDetach()
    }
    
    override fun onDestroy() {
        destroyBrowser()
        super.onDestroy()
    }
    
    override fun onDestroyView() {
        Logger.BROWSER.i { "[$tag]" }
        super.onDestroyView()
    }
    
    private fun shouldPauseBrowser(changingConfiguration : Boolean) {
        if (state != State.RESUMED && state != State.RESUMED_XWALK) return
        
        Logger.BROWSER.i {
            "[$tag] PAUSE${if (changingConfiguration) " (changing config)" else ""}"
        }
        pauseBrowser(changingConfiguration)
        
        state = if (changingConfiguration) State.PAUSED_CONFIG_CHANGE else State.PAUSED
    }
    
    fun doResume() {
        showingBrowser()
        shouldResumeBrowser()
    }
    
    private fun shouldResumeBrowser() {
        val changingConfiguration = when (state) { // switch from paused to resumed
            State.PAUSED -> false
            State.PAUSED_CONFIG_CHANGE -> true
            else -> return
        }
        state = State.RESUMED
        
        Logger.BROWSER.i {
            "[$tag] RESUME${if (changingConfiguration) " (changing config)" else ""}"
        }
        
        
        // On false the state stays RESUMED, so a repeated doResume returns early while a later
        // pause still calls pauseBrowser.
        if (!resumeBrowser(changingConfiguration))
            return
        
        zoneViewModel.updateTabAccess(tabId)
        
        XWalkExtensionsInit.listen {
            // Drops a callback that arrives after a pause, and prevents a second run once
            // RESUMED_XWALK is set.
            if (state != State.RESUMED) return@listen
            state = State.RESUMED_XWALK
            
            Logger.BROWSER.i {
                "[$tag] RESUME XWalk ready${if (changingConfiguration) " (changing config)" else ""}"
            }
            resumeBrowserXWalkReady(changingConfiguration)
        }
    }
    
    abstract fun showingBrowser()
    
    abstract fun hidingBrowser()
    
    abstract fun pauseBrowser(changingConfig: Boolean)
    
    abstract fun resumeBrowser(changingConfig: Boolean): Boolean
    
    abstract fun resumeBrowserXWalkReady(changingConfig: Boolean)
    
    abstract fun destroyBrowser()
}
