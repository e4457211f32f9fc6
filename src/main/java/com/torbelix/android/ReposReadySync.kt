/*
 * Starts four start-up tasks concurrently in the given scope and suspends until every one has
 * completed.
 */
package com.torbelix.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * The result lists the four task results in step order; the second step receives otherApp and the
 * other three receive app.
 */
internal suspend fun reposReadySync(
    scope: CoroutineScope,
    app: TentaApplication,
    otherApp: TentaApplication,
) = listOf(
    scope.async { reposReadySyncStep1(app) },
    scope.async { reposReadySyncStep2(otherApp) },
    scope.async { reposReadySyncStep3(app) },
    scope.async { reposReadySyncStep4(app) },
).awaitAll()

// The steps above, by number: each is one of the start-up tasks of this package.
private suspend fun reposReadySyncStep1(app: TentaApplication) = initAmpTask(app)
private suspend fun reposReadySyncStep2(app: TentaApplication) = initPassManagerTask(app)
private suspend fun reposReadySyncStep3(app: TentaApplication) = setupServicesTask(app)
private suspend fun reposReadySyncStep4(app: TentaApplication) = initCrashManagerTask(app)
