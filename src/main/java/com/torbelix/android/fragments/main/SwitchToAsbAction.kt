/*
 * Navigates using the direction BrandedNavigator returns for the argument true; when that
 * direction is null, nothing happens.
 */
package com.torbelix.android.fragments.main

import com.torbelix.android.utils.BrandedNavigator

class SwitchToAsbAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        BrandedNavigator.getSwitchToASBDirection(true)?.let { fragment.navigate(it) }
    }
}
