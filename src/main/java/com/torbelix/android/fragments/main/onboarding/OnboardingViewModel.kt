/*
 * Keeps onboarding screen state. The page index, issue count, last-page flag, loop flag, progress
 * and skip flag live in the SavedStateHandle, so they survive process recreation, and each load
 * function observes the same key its property writes, so a setter reaches those observers. The six
 * animation flags are kept only in memory.
 */
package com.torbelix.android.fragments.main.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OnboardingViewModel @Inject constructor(private val savedState: SavedStateHandle) :
    ViewModel() {

    /**
     * Six flags, all starting false, so valid indexes are 0 to 5.
     */
    private val activateAnimationStates: List<MutableLiveData<Boolean>> =
        List(6) { MutableLiveData(false) }

    /**
     * Exposes the same objects read-only, so observers see every change made through
     * setActivateAnimation.
     */
    val activateAnimation: List<LiveData<Boolean>> = activateAnimationStates

    /**
     * Reads 0 until the page is first set.
     */
    var currentPage: Int
        get() = savedState["Key.Onboarding.CurrentPage"] ?: 0
        set(pageIndex) = savedState.set("Key.Onboarding.CurrentPage", pageIndex)
    fun loadCurrentPage(): LiveData<Int?> =
        savedState.getLiveData("Key.Onboarding.CurrentPage", 0)

    var issuesFound: Int
        get() = savedState["Key.Onboarding.IssuesFound"] ?: 0
        set(value) = savedState.set("Key.Onboarding.IssuesFound", value)
    fun loadIssuesFound(): LiveData<Int?> =
        savedState.getLiveData("Key.Onboarding.IssuesFound", 0)

    var lastPage: Boolean
        get() = savedState["Key.Onboarding.LastPage"] ?: false
        set(value) = savedState.set("Key.Onboarding.LastPage", value)
    fun loadLastPage(): LiveData<Boolean?> =
        savedState.getLiveData("Key.Onboarding.LastPage", false)

    var loopAnimation: Boolean
        get() = savedState["Key.Onboarding.LoopAnimation"] ?: false
        set(value) = savedState.set("Key.Onboarding.LoopAnimation", value)
    fun loadLoopAnimation(): LiveData<Boolean?> =
        savedState.getLiveData("Key.Onboarding.LoopAnimation", false)

    var progress: Int
        get() = savedState["Key.Onboarding.Progress"] ?: 0
        set(value) = savedState.set("Key.Onboarding.Progress", value)

    fun loadProgress(): LiveData<Int?> =
        savedState.getLiveData("Key.Onboarding.Progress", 0)

    var isSkipping: Boolean
        get() = savedState["Key.Onboarding.IsSkipping"] ?: false
        set(skip) = savedState.set("Key.Onboarding.IsSkipping", skip)

    /**
     * An index outside 0 to 5 throws IndexOutOfBoundsException, and LiveData.setValue must be
     * called on the main thread.
     */
    fun setActivateAnimation(value: Boolean, index: Int) {
        activateAnimationStates[index].value = value
    }

    companion object
}
