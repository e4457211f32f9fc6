/*
 * Builds the NavDirections for three global navigation actions. The companion functions wrap their
 * arguments in data classes, and each class pairs a fixed action id with a Bundle that is built
 * afresh every time arguments is read.
 */
package com.torbelix.android.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.torbelix.android.client.model.Session
import java.io.Serializable

class MainNavigationDirections {
    companion object {
        fun actionGlobalToLogin(requestCode: String): NavDirections =
            ActionGlobalToLogin(requestCode)

        /**
         * reason defaults to null, but requestCode has no default, so callers must pass it even
         * when it is null.
         */
        fun actionGlobalToPin(action: String, requestCode: String?, reason: String? = null): NavDirections =
            ActionGlobalToPin(action, requestCode, reason)

        fun actionGlobalToSyncTurnon(session: Session): NavDirections =
            ActionGlobalToSyncTurnon(session)
    }

    data class ActionGlobalToLogin(val requestCode: String) : NavDirections {
        override val actionId: Int = R.id.action_global_to_login

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("requestCode", this.requestCode)
                return result
            }
    }

    data class ActionGlobalToPin(
        val action: String,
        val requestCode: String?,
        val reason: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_to_pin

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("action", this.action)
                // A null reason or requestCode is still put into the Bundle, so the key is present
                // with a null value rather than absent.
                result.putString("reason", this.reason)
                result.putString("requestCode", this.requestCode)
                return result
            }
    }

    data class ActionGlobalToSyncTurnon(val session: Session) :
        NavDirections {
        override val actionId: Int = R.id.action_global_to_sync_turnon

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check uses the declared Session class rather than the instance, so every
                // session takes the same branch. Parcelable is tried first if Session implements
                // both, and if it implements neither, reading arguments throws.
                if (Parcelable::class.java.isAssignableFrom(Session::class.java)) {
                    result.putParcelable("session", this.session as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Session::class.java)) {
                    result.putSerializable("session", this.session as Serializable)
                } else {
                    throw UnsupportedOperationException(Session::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
