/*
 * Supplies CreationExtras for an activity-scoped ViewModel: a non-null producer wins, else the
 * host activity's defaults; requireActivity throws when detached.
 */
package com.torbelix.android.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class BrowserFragmentActivityCreationExtras(val extrasProducer: (() -> CreationExtras)?, val fragment: Fragment) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
