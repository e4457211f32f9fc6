/*
 * Linear blend: fraction 0.5 between 0 and 10 gives 5.
 */
package com.torbelix.android.composables.utils

fun lerp(start: Float, stop: Float, fraction: Float): Float = (1 - fraction) * start + fraction * stop
