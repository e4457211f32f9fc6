/*
 * Supplies view-model creation extras: the given function's non-null result wins, otherwise the
 * host activity's defaults are used.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProviderAlt(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) :
    () -> CreationExtras {

    override fun invoke() = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
