/*
 * Runs one of four deferred actions chosen by kind, casting target to the type that case needs, so
 * a kind paired with the wrong target fails with ClassCastException. Kind 0 cancels a camera
 * capture callback. Kind 1 resyncs Compose accessibility pane state. Kind 2 passes a statement's b
 * and e to onQuery. Any other kind waits on a future, then calls execute on b.
 */
package app.callbacks

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.hasPaneTitle
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.QueryInterceptorStatement
import com.google.common.util.concurrent.JdkFutureAdapters
import com.google.common.util.concurrent.Uninterruptibles

class AccessibilityRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val callback = target as CameraCaptureCallback
                callback.onCaptureCancelled()
            }

            1 -> {
                val delegate = target as AndroidComposeViewAccessibilityDelegateCompat
                // Pending measure and layout run before the semantics root and node map are read
                // below.
                delegate.d.measureAndLayout()
                delegate.s(
                    delegate.d.semanticsOwner.unmergedRootSemanticsNode,
                    delegate.v
                )
                delegate.sendSemanticsPropertyChangeEvents(delegate.d())
                // Ids in t whose node is gone, or whose node has lost its pane title, leave t and
                // go to q with 32. The title comes from u, which holds the previous run's copies,
                // because the current node may not exist or may have no title.
                for (id in delegate.t) {
                    val newNode = delegate.d()[id]?.semanticsNode
                    if (newNode == null || !newNode.hasPaneTitle()) {
                        delegate.t.remove(id)

                        val oldTitle =
                            delegate.u[id]?.unmergedConfig?.getOrNull(SemanticsProperties.PaneTitle)
                        // 32: pane disappeared
                        delegate.q(
                            id,
                            32,
                            oldTitle
                        )
                    }
                }

                // u is rebuilt from scratch, so the next run's lookups see only the nodes present
                // now.
                delegate.u.clear()
                for (entry in delegate.d().entries) {
                    val (id, node) = entry

                    if (node.semanticsNode.hasPaneTitle()) {
                        // add returns true only for an id new to t, so a pane that stays titled is
                        // sent with 16 once, not on every run.
                        if (delegate.t.add(id)) {
                            // 16: pane appeared
                            delegate.q(
                                id,
                                16,
                                node.semanticsNode.unmergedConfig[SemanticsProperties.PaneTitle]
                            )
                        }
                    }
                    delegate.u[id] = AndroidComposeViewAccessibilityDelegateCompat.SemanticsNodeCopy(
                        node.semanticsNode, delegate.d()
                    )
                }

                // v is replaced only after s has received it above, so s gets the root copy left
                // by the previous run.
                delegate.v = AndroidComposeViewAccessibilityDelegateCompat.SemanticsNodeCopy(
                    delegate.d.semanticsOwner.unmergedRootSemanticsNode, delegate.d()
                )
                delegate.w = false
            }

            2 -> {
                val statement = target as QueryInterceptorStatement
                statement.d.onQuery(statement.b, statement.e)
            }

            else -> {
                val adapter = target as JdkFutureAdapters.a_2
                // Any exception from the future, including cancellation, is swallowed so that
                // execute on b still runs, and the wait continues through thread interrupts.
                try {
                    Uninterruptibles.getUninterruptibly(adapter.d)
                } catch (e: Throwable) {
                    //ignored
                }
                adapter.b.execute()
            }
        }
    }
}
