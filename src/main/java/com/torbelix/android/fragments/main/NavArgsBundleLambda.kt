package com.torbelix.android.fragments.main

import android.os.Bundle

import androidx.fragment.app.Fragment

/**
 * Supplies the arguments bundle for [MainFragment]'s navigation args.
 */
class NavArgsBundleLambda(
    private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle{
        // Throws when arguments are null instead of returning an empty bundle, so a missing
        // argument shows up immediately.
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
