/*
 * Rebuilds the manage-password page's arguments from a navigation bundle, requiring each of the
 * three strings to be present and non-null and throwing otherwise.
 */
package com.torbelix.android.fragments.main.passwordmanager

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the manage-password page, as MainNavigationDirections.ActionGlobalToManagePassword
 * puts them: url, user and password, each required and non-null.
 */
data class ManagePasswordFragmentArgs(
    val url: String,
    val user: String,
    val password: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ManagePasswordFragmentArgs {
            // Set before any read so that unparcelling the bundle uses this class's loader.
            bundle.setClassLoader(ManagePasswordFragmentArgs::class.java.classLoader)
            return ManagePasswordFragmentArgs(required(bundle, "url"), required(bundle, "user"), required(bundle, "password"))
        }

        /**
         * A missing key and a key present but holding null throw different
         * IllegalArgumentException messages, so the error tells which rule was broken.
         */
        private fun required(bundle: Bundle, key: String): String {
            if (!bundle.containsKey(key)) {
                throw IllegalArgumentException("Required argument \"$key\" is missing and does not have an android:defaultValue")
            }
            return bundle.getString(key)
                ?: throw IllegalArgumentException("Argument \"$key\" is marked as non-null but was passed a null value.")
        }
    }
}
