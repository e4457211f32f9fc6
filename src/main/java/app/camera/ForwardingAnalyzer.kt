/*
 * Lets one stored object serve as an image analyzer, a predicate over clip items, a
 * deferred-provider handler and a search close listener. Each method casts the target to its own
 * type, so only the interface that matches the target works.
 */
package app.camera

import android.content.ClipData
import androidx.appcompat.widget.SearchView
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.util.Predicate
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.torbelix.android.fragments.vault.viewers.book.BookViewerFragment

// Forwards several callback interfaces to a single target object.
class ForwardingAnalyzer(val target: Any) : ImageAnalysis.Analyzer, Predicate<Any?>, Deferred.DeferredHandler<Any?>, SearchView.OnCloseListener {

    // androidx.camera.core.ImageAnalysis.Analyzer
    override fun analyze(image: ImageProxy) {
        (this.target as ImageAnalysis.Analyzer).analyze(image)
    }

    // androidx.core.util.Predicate
    override fun test(obj: Any?): Boolean {
        // The incoming object is cast to ClipData.Item before the target tests it, so any other
        // type throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return (this.target as java.util.function.Predicate<ClipData.Item>).test(obj as ClipData.Item)
    }

    // com.google.firebase.inject.Deferred.DeferredHandler
    override fun handle(provider: Provider<Any?>) {
        AnalyticsDeferredProxy.a(this.target as AnalyticsDeferredProxy, provider)
    }

    // androidx.appcompat.widget.SearchView.OnCloseListener
    override fun onClose(): Boolean {
        // Returning false leaves SearchView's default close handling in place after any search
        // highlights are cleared.
        val webView = (this.target as BookViewerFragment).webView
        if (webView != null) {
            webView.clearMatches()
        }
        return false
    }
}
