/*
 * Background job that refreshes blog news through the repository, then tells the app widgets
 * listed in its input to reload their list views. The widget ids arrive as an int array under the
 * ID key. When the fetch result equals failure, the job is retried once and after that reports
 * failure.
 */
package com.torbelix.android.widgets.blognews

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.torbelix.android.repo.main.BlogNewsRepository
import com.torbelix.android.ui.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class BlogNewsWorker @AssistedInject constructor(
	@Assisted val appContext: Context,
	@Assisted val workerParams: WorkerParameters,
	private val blogNewsRepository: BlogNewsRepository
): CoroutineWorker(appContext, workerParams) {
	companion object {
		const val WORK_NAME = "com.torbelix.android.widgets.blognews.BlogNewsWorker"
		const val ID = "BlogNews.Widget.ID"
	}

	override suspend fun doWork(): Result {
		val ids = inputData.getIntArray(ID)
		val result = blogNewsRepository.fetchBlogNews()
		val widgetManager = AppWidgetManager.getInstance(applicationContext)

		return if (result == Result.failure()) {
			// runAttemptCount is 0 only on the first run, so exactly one retry is scheduled and
			// any later failing attempt ends as failure.
			if (workerParams.runAttemptCount == 0)
				Result.retry()
			else
				Result.failure()
		} else {
			// With no ids in the input data, nothing is notified, but the job still succeeds.
			ids?.forEach {
				widgetManager.notifyAppWidgetViewDataChanged(it, R.id.list)
			}
			Result.success()
		}
	}


}
