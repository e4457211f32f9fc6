package com.torbelix.android.adblock

import javax.inject.Qualifier

/**
 * Key qualifier for injecting the initialized default AdBlockProfile.
 */
@Qualifier
annotation class DefaultAdBlockProfile
