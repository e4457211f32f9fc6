/*
 * Runs one of several unrelated actions on target, chosen by kind, so a single Runnable type can
 * be posted for many different jobs. The caller must pair kind with a target of the matching type,
 * because a mismatch fails with ClassCastException only when run() executes. Any kind above 5 or
 * below 0 takes the ChildProcessConnectionMetrics branch. Kind 1 recreates an activity that is not
 * finishing, and kind 2 sets a ContentLoadingProgressBar to GONE only after a 500 ms minimum.
 */
package app.callbacks

import app.compat.ActivityRecreateHelper
import app.compat.CallbackUnregisterTask
import app.compat.TokenSetupTask

/**
 * kind alone decides how target is cast in run(), so the two must always be chosen together.
 */
class ActivityRecreateRunnable(@JvmField val target: Any?, @JvmField val kind: Int): Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val cameraStateHolder = target as androidx.camera.camera2.internal.r_2
                cameraStateHolder.g(cameraStateHolder)
            }
            1 -> {
                val activity = target as android.app.Activity
                // Returns before any recreate path runs, so a finishing activity is never
                // relaunched here.
                if (activity.isFinishing) {
                    return
                }
                val sdk = android.os.Build.VERSION.SDK_INT
                // done records whether a path below already recreated the activity, so the final
                // check calls recreate() only when nothing else did.
                var done = false
                // On API 26 and 27 the older path needs relaunchInternal, while other versions
                // below 28 do not. In every case relaunchMethod or relaunchMethodFallback must be
                // non-null, or the path is skipped. Example: API 27 with relaunchInternal null
                // goes straight to the final recreate().
                if (sdk >= android.os.Build.VERSION_CODES.P) {
                    activity.recreate()
                    done = true
                } else if ((!((sdk == android.os.Build.VERSION_CODES.O || sdk == android.os.Build.VERSION_CODES.O_MR1))
                            || ActivityRecreateHelper.relaunchInternal != null)
                    && (ActivityRecreateHelper.relaunchMethod != null
                            || ActivityRecreateHelper.relaunchMethodFallback != null)
                ) {
                    try {
                        // A null from either read throws IllegalAccessException, which the outer
                        // catch swallows, leaving done false.
                        val rInstance = ActivityRecreateHelper.activitiesField[activity]
                            ?: throw IllegalAccessException()
                        val rToken = ActivityRecreateHelper.tokenField[activity]
                            ?: throw IllegalAccessException()

                        val application = activity.application
                        val callbacks = ActivityRecreateHelper.RecreateCallbacks(activity)
                        // After registration, both the success path and the failure path below
                        // post CallbackUnregisterTask to remove these callbacks.
                        application.registerActivityLifecycleCallbacks(callbacks)

                        val mainHandler = ActivityRecreateHelper.mainHandler
                        // This task is queued ahead of the CallbackUnregisterTask posted later, so
                        // the handler runs it first.
                        mainHandler.post(TokenSetupTask(callbacks, rInstance))
                        val preO = sdk == android.os.Build.VERSION_CODES.O || sdk == android.os.Build.VERSION_CODES.O_MR1
                        try {
                            if (preO) {
                                // On API 26 and 27 the activity is relaunched through the reflected method.
                                ActivityRecreateHelper.relaunchInternal.invoke(
                                    rToken, rInstance, null, null, 0, false, null, null, false, false
                                )
                            } else {
                                // On the remaining versions below 28, the platform recreate() runs
                                // with the callbacks and TokenSetupTask already in place.
                                activity.recreate()
                            }
                        } catch (t: Throwable) {
                            // Fix up the callbacks if there is an exception.
                            mainHandler.post(CallbackUnregisterTask(application, callbacks))
                            // The rethrow reaches the outer catch, so done stays false and the
                            // final check recreates the activity.
                            throw t
                        }

                        mainHandler.post(CallbackUnregisterTask(application, callbacks))
                        done = true
                    } catch (t: Throwable) {
                        // Fall back to activity.recreate() below.
                    }
                }
                if (!done) {
                    // Reached below API 28 when the required members are missing, a field read is
                    // null, or the relaunch threw.
                    activity.recreate()
                }
            }
            2 -> {
                val progressBar = target as androidx.core.widget.ContentLoadingProgressBar
                progressBar.d = true
                // Any pending post of f is removed before the timing check, so it cannot run after
                // this call.
                progressBar.removeCallbacks(progressBar.f)
                progressBar.c = false
                val startTime = progressBar.a
                val diff = System.currentTimeMillis() - startTime
                // A startTime of -1 takes this branch whatever diff is. Example: if a was set 700
                // ms ago, diff is 700 and the view goes GONE at once. If it was set 200 ms ago,
                // diff is 200 and e is posted to run after 300 ms.
                if (diff >= 500L || startTime == -1L) {
                    // The progress spinner has been shown long enough
                    // OR was not shown yet. If it wasn't shown yet,
                    // it will just never be shown.
                    progressBar.visibility = android.view.View.GONE
                } else {
                    // The progress spinner is shown, but not long enough,
                    // so put a delayed message in to hide it when its been
                    // shown long enough.
                    if (!progressBar.b) {
                        // Because b is checked and then set, repeated calls while b is true post
                        // nothing more.
                        progressBar.postDelayed(progressBar.e, 500L - diff)
                        progressBar.b = true
                    }
                }
            }
            3 -> {
                val holder = target as com.google.android.exoplayer2.source.b_2
                holder.F = true
            }
            4 -> {
                val mCheckBox = target as com.google.android.material.checkbox.MaterialCheckBox
                mCheckBox.m.jumpToCurrentState()
            }
            5 -> {
                val decryptCallback = target as com.torbelix.android.vault.filemanager.VaultFileManager.DecryptCallback
                decryptCallback.callback.onFailure()
            }
            else -> {
                // Every kind above 5, and any negative kind, ends up here.
                val metrics = target as org.chromium.content.browser.ChildProcessConnectionMetrics
                org.chromium.content.browser.ChildProcessConnectionMetrics.a(metrics)
            }
        }
    }

}
