package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val extrasProvider: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * Caller-supplied extras win; activity defaults are used only when the provider is null.
     */
    override fun invoke(): CreationExtras = extrasProvider?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
