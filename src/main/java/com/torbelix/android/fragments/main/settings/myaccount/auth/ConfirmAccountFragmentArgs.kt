/*
 * Carries the optional confirmation code for the confirm-account screen and converts it to and
 * from a Bundle or SavedStateHandle under the one key "confirmation_code". Both readers return
 * null when the key is absent, so an omitted code and an explicit null give equal objects.
 */
package com.torbelix.android.fragments.main.settings.myaccount.auth

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConfirmAccountFragmentArgs(
    val confirmationCode: String? = null
) : NavArgs {
    /**
     * The key is written even when the code is null, so fromBundle then finds the key and reads
     * back null.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("confirmation_code", this.confirmationCode)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("confirmation_code", this.confirmationCode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmAccountFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = ConfirmAccountFragmentArgs::class.java.classLoader
            return ConfirmAccountFragmentArgs(
            if (bundle.containsKey("confirmation_code"))
                bundle.getString("confirmation_code")
            else null)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                ConfirmAccountFragmentArgs {
            return ConfirmAccountFragmentArgs(
            if (savedStateHandle.contains("confirmation_code"))
                savedStateHandle.get<String?>("confirmation_code")
            else null)
        }
    }
}
