package app.auth

import android.os.Bundle
import com.torbelix.android.client.model.Session
import com.torbelix.android.fragments.main.settings.myaccount.auth.ConfirmAccountFragment

/** Simple [Runnable] that emits a navigation result to [fragment] with [resultCode].  */
class NavigationResultTask(
    val fragment: ConfirmAccountFragment,
    val resultCode: Int,
) : Runnable {
    val session: Session? = fragment.clientVM.getStoredSession()

    /**
     * A posted task may run after the view is destroyed; then nothing is sent.
     */
    override fun run() {
        // Only act while the fragment still has a view.
        if (fragment.view != null) {
            // Transfer the resulting session back in a bundle.
            val bundle = Bundle()
            bundle.putParcelable("result", session)
            fragment.setNavigationResult(resultCode, bundle)
            // The result is set before leaving so the previous destination can read it.
            fragment.navigateUp()
        }
    }
}
