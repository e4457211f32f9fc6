/*
 * Supplies view-model creation extras, using the given function's non-null result, or else the
 * host activity's default extras.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProvider(private val function: (() -> CreationExtras?)?, private val fragment: Fragment) :
    () -> CreationExtras {

    override fun invoke() = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
