/*
 * Describes a host that can report its current destination and drive a NavController-style back
 * stack; the constants name fixed destination IDs.
 */
package com.torbelix.android.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

interface Navigable {

    companion object {

        /**
         * Well known destination ID for Home
         */
        const val HOME = 0L

        /**
         * Well known destination ID for an Undefined destination
         */
        const val UNDEFINED = -1L
    }

    @get:IdRes
    val currentDestinationId: Int

    val navController: NavController?

    fun isCurrentDestination(@IdRes destinationId: Int): Boolean

    fun navigate(directions: NavDirections, navOptions: NavOptions?)

    fun navigateUp() : Boolean

    /**
     * Both parameters are nullable, leaving the implementer to choose what to do when they are
     * absent.
     */
    fun popBackStack(@IdRes destinationId: Int?, inclusive: Boolean?) : Boolean
}
