/*
 * Implements a Compose bring-into-view parent by handing the child's bounds to an Android View,
 * which asks its ancestors to scroll that rectangle onto screen.
 */
package app.compose.relocation

import android.view.View
import androidx.compose.foundation.relocation.BringIntoViewParent
import androidx.compose.foundation.relocation.toRect
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class ViewBringIntoViewParent(private val view: View) : BringIntoViewParent {

    override suspend fun bringChildIntoView(coordinates: LayoutCoordinates, boundsProvider: () -> Rect?) {
        val position = coordinates.positionInRoot()
        // Bounds are local to the child, so they are shifted by its root position first; a null
        // bounds result ends the request and nothing scrolls.
        val rect = boundsProvider()?.translate(position)?.toRect()?: return
        view.requestRectangleOnScreen(rect, false)
    }
}
