/*
 * Turns a possibly null feature into text; a null feature gives the string "null".
 */
package com.torbelix.android.fragments.main

import com.avast.android.secure.browser.billing.license.ProFeature

internal class ProFeatureDescriber(private val feature: ProFeature?) : () -> String {
    override fun invoke(): String = feature.toString()
}
