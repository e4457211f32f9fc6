package ui.focus

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.focus.FocusModifier
import androidx.compose.ui.focus.isEligibleForFocusSearch
import androidx.compose.ui.node.LayoutNode
import kotlin.math.min

/**
 * Comparator that orders two [FocusModifier]s by their location in the layout hierarchy: the
 * `placeOrder`s of their [LayoutNode] ancestors just below the closest common ancestor decide.
 */
internal object FocusOrderComparator : Comparator<FocusModifier> {

    override fun compare(o1: FocusModifier?, o2: FocusModifier?): Int {
        val first = requireNotNull(o1)
        val second = requireNotNull(o2)

        if (!first.isEligibleForFocusSearch || !second.isEligibleForFocusSearch) {
            // At least one modifier can't take part in focus search - we arbitrarily return zero
            return 0
        }

        // Walk both paths down from the root and compare the placeOrder of the first ancestors
        // that differ.
        val a = checkNotNull(first.coordinator?.layoutNode)
        val b = checkNotNull(second.coordinator?.layoutNode)
        // The same layout node has no differing ancestors to compare, so its modifiers count as
        // equal.
        if (a == b) {
            return 0
        }

        // Paths from the root down to each node, the node itself included.
        val prefix1 = MutableVector<LayoutNode>(16)
        var node1: LayoutNode? = a
        while (node1 != null) {
            // Inserting at index 0 puts the root first, so equal indices in both paths are at
            // equal depth.
            prefix1.add(0, node1)
            node1 = node1.parent
        }
        val prefix2 = MutableVector<LayoutNode>(16)
        var node2: LayoutNode? = b
        while (node2 != null) {
            prefix2.add(0, node2)
            node2 = node2.parent
        }

        var i = 0
        // Only indices present in both paths are compared. When one node is an ancestor of the
        // other, every shared index matches and the loop ends without a result.
        val maxLength = min(prefix1.size - 1, prefix2.size - 1)
        while (i <= maxLength) {
            // For root→X→a and root→Y→b the paths first differ at index 1, so X.placeOrder is
            // compared with Y.placeOrder.
            if (prefix1[i] != prefix2[i]) {
                // These are now the lateral ancestors
                return prefix1[i].placeOrder.compareTo(prefix2[i].placeOrder)
            }
            i++
        }

        // No differing ancestors were found on the shared part of the paths.
        error("Could not find a common ancestor between the two FocusModifiers.")
    }
}
