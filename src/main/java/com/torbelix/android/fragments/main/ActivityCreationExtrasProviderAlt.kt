package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the given extras producer if it yields extras, otherwise the activity's defaults.
class ActivityCreationExtrasProviderAlt(
    private val function: (() -> CreationExtras?)?,
    private val fragment: Fragment) : () -> CreationExtras {
    /**
     * The activity is touched only on fallback; detached, that path throws IllegalStateException.
     */
    override fun invoke(): CreationExtras = function?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
