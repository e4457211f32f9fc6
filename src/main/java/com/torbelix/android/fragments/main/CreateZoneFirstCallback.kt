package com.torbelix.android.fragments.main

import androidx.lifecycle.Observer

/**
 * Answer of the custom-modes interception for a user who is not pro: the interception has opened
 * the contextual message itself (its positive button leads to the upsell), so nothing is left to
 * do with the answer and no zone is created.
 */
internal class CreateZoneFirstCallback private constructor() : Observer<Boolean> {

    override fun onChanged(value: Boolean) = Unit

    companion object {
        @JvmField
        val Instance = CreateZoneFirstCallback()
    }
}
