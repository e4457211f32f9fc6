/*
 * Waits for a tabshot bitmap save to finish and then releases that bitmap, building a message
 * object at each step.
 */
package com.torbelix.android.fragments.main

import android.graphics.Bitmap

import com.torbelix.android.metafs.util.SaveBitmapTask
import com.torbelix.android.repo.entities.zone.TabSpec

class TabshotBitmapSaverListener(private val bitmap: Bitmap?, private val callback: BrowserFragment.TabshotCallback?) : SaveBitmapTask.BitmapSaverListener {
	
	/**
	 * The bitmap must be non-null when this runs, and a bitmap that is already recycled is
	 * skipped.
	 */
	override fun onBitmapSaved(spec: TabSpec?) {
		SavedTabSpecMessage(spec)
		// release bitmap resources
		if (!bitmap!!.isRecycled) {
			// Recycle errors are caught here, so a failed release does not escape onBitmapSaved.
			try {
				RecyclingTabMessage(callback)
				bitmap.recycle()
			} catch (e: Exception) {
				RecyclingFailedMessage(callback)
			}
		}
	}
}
