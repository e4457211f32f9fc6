/*
 * Tracks the readiness flags of the splash flow in a SavedStateHandle and exposes each one as a
 * StateFlow read from the same key. Writing a flag through its property updates the matching flow,
 * and navigationConditions becomes true only once all six flags it combines are true.
 * termsAccepted and configFetched are also written to the default SharedPreferences, and init
 * loads them back from there, so those two outlive the saved state. init also registers a callback
 * that sets reposReady and may sample connectivity once the repositories are ready.
 */
package com.torbelix.android.fragments.main

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.logic.system.NetworkInfoVM
import com.torbelix.android.repo.AppVM
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Simple [ViewModel] implementation that maintains the persistent data from [SavedStateHandle]
 * for the [Fragment]
 */
@HiltViewModel
@StabilityInferred(parameters = 0)
class SplashViewModel
/**
 * Hilt supplies both arguments; the application context is used only during construction to open
 * the default preferences.
 */
@Inject
constructor(
  private val savedStateHandle: SavedStateHandle,
  @ApplicationContext app: Context
) : ViewModel() {

  // Kept for the setters of configFetched and termsAccepted, which mirror their values here.
  private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

  /**
   * Initial (persisted) conditions for the [Fragment]
   */
  private val reposReadyStateFlow = savedStateHandle.getStateFlow(KEY_REPOS_READY, false)
  private val viewCreatedStateFlow = savedStateHandle.getStateFlow(KEY_VIEW_CREATED, false)
  val termsAcceptedStateFlow = savedStateHandle.getStateFlow(KEY_TERMS_ACCEPTED, false)
  private val configFetchedStateFlow = savedStateHandle.getStateFlow(KEY_CONFIG_FETCHED, false)
  private val appInitedStateFlow = savedStateHandle.getStateFlow(KEY_APP_INITED, false)
  val animationFinishedStateFlow = savedStateHandle.getStateFlow(KEY_ANIMATION_FINISHED, false)
  // mayContinue and connected are not part of navigationConditions and are observed on their own.
  val mayContinueStateFlow = savedStateHandle.getStateFlow(KEY_MAY_CONTINUE, false)
  val connectedStateFlow = savedStateHandle.getStateFlow(KEY_CONNECTED, false)


  /**
   * Utility [StateFlow] for the conditions that is true when all of them are true within.
   */
  val navigationConditions: StateFlow<Boolean> = combine(termsAcceptedStateFlow,
                                                         configFetchedStateFlow,
                                                         reposReadyStateFlow,
                                                         appInitedStateFlow,
                                                         viewCreatedStateFlow,
                                                         animationFinishedStateFlow)
  {
    // The argument holds the latest six values. For example, [true, true, true, true, true, false]
    // yields false until the animation flag flips. stateIn starts from false and keeps combining
    // for 5 seconds after the last collector leaves.
    it.all { it }
  }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

////////////////////////////////////////////////////////////////////////////////////////////////////

  /*
   * collection of utilities that represents the various conditions of the complex Splash loading
   * flow.
   * */
  private var reposReady: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_REPOS_READY) ?: false
    set(value) = savedStateHandle.set(KEY_REPOS_READY, value)

  // Each setter writes through the handle, which is what makes the matching getStateFlow flow
  // emit.
  var animationFinished: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_ANIMATION_FINISHED) ?: false
    set(value) = savedStateHandle.set(KEY_ANIMATION_FINISHED, value)

  var appInited: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_APP_INITED) ?: false
    set(value) = savedStateHandle.set(KEY_APP_INITED, value)

  /**
   * Besides the [SavedStateHandle], this flag is also persisted in the shared preferences.
   */
  var configFetched: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_CONFIG_FETCHED) ?: false
    set(value) {
      // The handle is updated first, so the flow emits at once; apply() then saves to the
      // preferences asynchronously.
      savedStateHandle[KEY_CONFIG_FETCHED] = value
      preferences.edit().putBoolean(KEY_INITIAL_CONFIG_FETCHED, value).apply()
    }

  var connected: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_CONNECTED) ?: false
    set(value) = savedStateHandle.set(KEY_CONNECTED, value)

  var mayContinue: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_MAY_CONTINUE) ?: false
    set(value) = savedStateHandle.set(KEY_MAY_CONTINUE, value)

  var termsAccepted: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_TERMS_ACCEPTED) ?: false
    set(value) {
      savedStateHandle[KEY_TERMS_ACCEPTED] = value
      // This literal key must stay equal to the one read in init, or acceptance would not be
      // restored.
      preferences.edit().putBoolean("Key.Splash.Init.TermsAccepted", value).apply()
    }

  var viewCreated: Boolean
    get() = savedStateHandle.get<Boolean>(KEY_VIEW_CREATED) ?: false
    set(value) = savedStateHandle.set(KEY_VIEW_CREATED, value)

  companion object {
    private const val KEY_REPOS_READY = "splash-reposready"
    private const val KEY_ANIMATION_FINISHED = "splash-animationfinished"
    private const val KEY_APP_INITED = "splash-appinited"
    private const val KEY_CONFIG_FETCHED = "splash-configfetched"
    // This preference key differs from KEY_CONFIG_FETCHED, which names the saved-state entry.
    @VisibleForTesting
    const val KEY_INITIAL_CONFIG_FETCHED = "Key.ASB.Init.RCFetched"
    private const val KEY_CONNECTED = "splash-connected"
    private const val KEY_MAY_CONTINUE = "splash-maycontinue"
    private const val KEY_TERMS_ACCEPTED = "splash-termsaccepted"
    private const val KEY_VIEW_CREATED = "splash-viewcreated"
  }

  // Each construction overwrites termsAccepted, configFetched and animationFinished in the handle
  // with values derived from the preferences, replacing any restored saved state.
  init {

    AppVM.onReposReady {
      // Logs this instance to Crashlytics so a crash report shows when the callback ran.
      FirebaseCrashlytics.getInstance().log("TNT-3712 onAppAndReposReady in $this")
      reposReady = true
      // Connectivity is sampled only while terms are unaccepted; otherwise connected keeps its
      // stored value, false by default.
      if (!termsAccepted) connected = NetworkInfoVM.isConnected()
    }

    // Assigning through the setter also writes the value it just read back to the preferences.
    // Example: if the stored flag is true and the config key is missing, configFetched becomes
    // true and is then stored.
    termsAccepted = PreferenceManager.getDefaultSharedPreferences(app)
      .getBoolean("Key.Splash.Init.TermsAccepted", false)

    // without a stored value, the config counts as fetched once the terms were accepted
    configFetched = PreferenceManager.getDefaultSharedPreferences(app)
      .getBoolean(KEY_INITIAL_CONFIG_FETCHED, termsAccepted)

    // When the terms were accepted earlier, the animation condition counts as already met;
    // otherwise it stays false until it is set.
    animationFinished = termsAccepted
  }
}
