/*
 * Feeds each touch event on a view to the gesture detector and returns whether that detector
 * consumed it.
 */
package listeners

import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat

class GestureTouchListener(private val gestureDetector: GestureDetectorCompat) : View.OnTouchListener {

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                return gestureDetector.onTouchEvent(event!!)
        }
}
