package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Caller-supplied extras win; otherwise the activity's default creation extras are used.
 */
private class BrowserFragmentActivityViewModelsDefault2(val b: (() -> CreationExtras)?, val c: Fragment) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return b?.invoke() ?: c.requireActivity().defaultViewModelCreationExtras
    }
}
