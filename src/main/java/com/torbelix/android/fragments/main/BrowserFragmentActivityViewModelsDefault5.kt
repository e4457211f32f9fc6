/*
 * Returns producer b's extras when b is non-null, otherwise the default CreationExtras of c's
 * activity, which requires c to be attached.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class BrowserFragmentActivityViewModelsDefault5(val b: (() -> CreationExtras)?, val c: Fragment) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return b?.invoke() ?: c.requireActivity().defaultViewModelCreationExtras
    }
}
