/*
 * Builds, on each call, a text line prefixing ActivityUtils.ABILine with "ABI: ".
 */
package com.torbelix.android

import com.torbelix.android.utils.ActivityUtils

object AbiLineProvider : () -> Any {

    override fun invoke(): Any = "ABI: " + ActivityUtils.ABILine
}
