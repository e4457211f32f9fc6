/*
 * Handles a tap on a doodle. It opens the doodle's click URL through the supplied handler and
 * records the tap for analytics. When an interaction URL is set, it also loads that URL on the IO
 * dispatcher.
 */
package com.torbelix.android.components

import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.torbelix.android.analytics.TrackedScreen
import com.torbelix.android.logic.firebase.retrieveAnalyticsManager
import com.torbelix.android.repo.AppVM
import com.torbelix.android.request.retrieveRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DoodleClickListener(val clickHandler: (Uri) -> Unit, val doodle: Doodle, val image: ImageView) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            // The one try covers every step, so if parsing or the handler throws, analytics and
            // the interaction load are skipped.
            clickHandler(Uri.parse(doodle.clickUrl))
            retrieveAnalyticsManager(AppVM.app).recordInteraction(TrackedScreen.HomeScreen, "doodle", doodle.key)
            if (!doodle.interactionUrl.isNullOrBlank())
                // The `!!` holds because of the blank check above. The load runs on a fresh IO
                // scope with the image's application context.
                CoroutineScope(Dispatchers.IO).launch { retrieveRequestManager(image.context.applicationContext).load(doodle.interactionUrl!!) }
        } catch (e: Exception) {
            // click failures are ignored
        }
    }

}
