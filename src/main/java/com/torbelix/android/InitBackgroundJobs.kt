/*
 * Hands the application to BackgroundJobManager.init to set up background jobs.
 */
package com.torbelix.android

import com.torbelix.android.jobs.BackgroundJobManager

internal fun initBackgroundJobs(application: TentaApplication) {
  BackgroundJobManager.init(application)
}
