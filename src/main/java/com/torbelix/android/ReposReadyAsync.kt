/*
 * Starts every start-up task at once as a coroutine in the given scope, and suspends until they
 * all finish. Two application references are passed in. Most tasks use the second one, while the
 * billing refresh and the global props lookup use the first. The tasks share no ordering, so none
 * may rely on another having run first.
 */
package com.torbelix.android

import com.avast.android.secure.browser.mycomm.account.AuthOpNative
import com.torbelix.android.data.PrefLiterals
import com.torbelix.android.logic.firebase.FcmManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrieveGlobalPropsRepository
import com.torbelix.android.utils.Logger
import com.torbelix.android.repo.props.GlobalPropsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Makes reactive components of the app ready
 */
internal suspend fun reposReadyAsync(scope: CoroutineScope, application: TentaApplication, secondApplication: TentaApplication) {
  // Fetched once before any task launches, then handed to the app-start recording step.
  val globalPropsRepository = retrieveGlobalPropsRepository(application)
  // awaitAll resumes only after every deferred completes, and it throws as soon as any one of them
  // fails.
  awaitAll(
    scope.async { reposReadyAsync1(secondApplication) },
    scope.async { reposReadyAsync2(secondApplication) },
    scope.async { reposReadyAsync3(application) },
    scope.async { reposReadyAsync4(secondApplication) },
    // Load the billing offers on app start
    scope.async {
      secondApplication.billingManager.get().offer.update(true)
    },
    // Load the user license on app start
    scope.async {
      val account = secondApplication.clientVM.get().storedAccount
      val proFeature = secondApplication.clientVM.get().storedProFeature
      Logger.BILLING.d { "reloading license ${secondApplication.billingManager.get().license.state} for $account" }
      // The reload uses the account and pro feature read just above, and it may return null.
      val feature = secondApplication.billingManager.get().reloadLicense(account, proFeature)
      Logger.BILLING.d { "storing feature $feature" }
      // Only a non-null feature is saved, as JSON under BILLING_PRO_FEATURE; on null the stored
      // value stays as it was.
      feature?.let {
        retrieveGlobalPropsRepository().
          set(PrefLiterals.BILLING_PRO_FEATURE, it.toJson())
      }
    },
    scope.async {
      // The ready flag is not ordered after the other tasks, so it can be set while billing or
      // license loading is still running.
      AppVM.setAppReady(true)
    },
    scope.async {
      FcmManager.init(secondApplication.applicationContext)
    },
    scope.async {
      AuthOpNative.init()
    },
    scope.async {
      // Receives the repository looked up before launch rather than fetching its own.
      reposReadyAsync10(globalPropsRepository)
    },
    scope.async {
      reposReadyAsync11(secondApplication)
    },
    scope.async {
      reposReadyAsync12(secondApplication)
    },
    scope.async {
      reposReadyAsync13(secondApplication)
    },
    scope.async {
      reposReadyAsync14()
    },
    scope.async {
      reposReadyAsync15()
    }
  )
}

// The steps above, by number: each is one of the start-up tasks of this package.
private suspend fun reposReadyAsync1(application: TentaApplication) = initAssetUpdaterTask(application)
private suspend fun reposReadyAsync2(application: TentaApplication) = initBillingTask(application)
private suspend fun reposReadyAsync3(application: TentaApplication) = refreshBillingTask(application)
/**
 * Not a suspend function, so it runs to completion inside its async block without yielding.
 */
private fun reposReadyAsync4(application: TentaApplication) = initBackgroundJobs(application)
private suspend fun reposReadyAsync10(repository: GlobalPropsRepository) = recordAppStart(repository)
private fun reposReadyAsync11(application: TentaApplication) = setupMessageCenter(application)
// the process lifecycle takes observers on the main thread only
private suspend fun reposReadyAsync12(application: TentaApplication) =
  withContext(Dispatchers.Main) { registerForegroundObserver(application) }
/**
 * The returned value is dropped; only the get() call on clientVM happens here.
 */
private fun reposReadyAsync13(application: TentaApplication) = fetchClientVM(application)
private suspend fun reposReadyAsync14() = checkPromoNotificationsTask()
private suspend fun reposReadyAsync15() = registerWidgetsTask()
