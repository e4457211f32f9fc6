package com.torbelix.android.utils

import android.view.View

/**
 * A helper class to force layout for Views without parent.
 * Runs content invalidation step while content has zero height, repeating process
 * until content has non-zero height or the given pitch count is reached.
*/

class ContentPitcher(private val content: View, private val pitchCount: Int) {
    private var pitchesDone: Int = 0

    /**
     * Does nothing while height is nonzero. Each attempt waits 100 ms, and pitchesDone is never
     * reset, so later calls share the spent budget.
     */
    fun pitch() {
        if (content.measuredHeight == 0) {
            content.postDelayed({
                content.postInvalidate()
                content.requestLayout()
                // Increment happens before the check. With pitchCount 3, attempts run at about
                // 100, 200 and 300 ms. With 0 or 1, exactly one attempt runs.
                if (++pitchesDone < pitchCount) pitch()
            }, 100)
        }
    }
}
