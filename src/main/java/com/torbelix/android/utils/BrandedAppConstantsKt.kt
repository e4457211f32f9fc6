/*
 * Adds four read-only Boolean flags to the BrandedAppConstants companion; each getter returns
 * false, computed on every read rather than stored.
 */
@file:JvmName("BrandedAppConstantsKt")

package com.torbelix.android.utils

val BrandedAppConstants.Companion.CROSSPLATFORM_SUPPORT: Boolean
    get() = false

val BrandedAppConstants.Companion.REWARDS_ENABLED: Boolean
    get() = false

val BrandedAppConstants.Companion.MESSAGING_ENABLED: Boolean
    get() = false

val BrandedAppConstants.Companion.AMP_ENABLED: Boolean
    get() = false
