/*
 * Loads error-page images and CSS from raw resources into maps keyed by error code, then registers
 * itself with TentaNetErrorHelper as its resource provider. Lookups return empty strings for codes
 * with no entry, including before init runs.
 */
package com.torbelix.android.logic

import android.content.Context
import com.torbelix.net.TentaNetErrorHelper

object XWalkNetErrorHelper : TentaNetErrorHelper.ResourceProvider {

    private val errorImages: HashMap<Int, String> = HashMap()
    private val errorCss: HashMap<Int, String> = HashMap()

    override fun getErrorImage(errorCode: Int): String {
        return errorImages[errorCode] ?: ""
    }

    override fun getErrorCss(errorCode: Int): String {
        // Prepends the shared stylesheet stored under 999, so code -105 gives common CSS followed
        // by name-not-resolved CSS, and an unknown code gives only the common CSS.
        return (errorCss[999] ?: "") + (errorCss[errorCode] ?: "")
    }

    /**
     * Both maps are filled before registration, so the helper is not handed a provider with empty
     * maps.
     */
    fun init(context: Context) {
        initImages(context)
        initCss(context)

        // Set provider
        TentaNetErrorHelper.getInstance().setResourceProvider(this)
    }

    private fun readRawResource(context: Context, resourceId: Int): String {
        // use closes the stream even when reading throws.
        return context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
    }

    fun initImages(context: Context) {
        errorImages[-105] = readRawResource(context, R.raw.error_name_not_resolved_light)
        errorImages[-22]  = readRawResource(context, R.raw.error_webshield_light)
        errorImages[-109] = readRawResource(context, R.raw.error_connection_light)
        errorImages[-207] =  readRawResource(context, R.raw.error_bad_certificate_light)
        errorImages[-9] = readRawResource(context, R.raw.error_unexpected_light)
    }

    fun initCss(context: Context) {
        errorCss[-105] = readRawResource(context, R.raw.error_name_not_resolved_light_css)
        errorCss[-22] = readRawResource(context, R.raw.error_webshield_light_css)
        errorCss[-109] = readRawResource(context, R.raw.error_connection_light_css)
        errorCss[-207] = readRawResource(context, R.raw.error_bad_certificate_light_css)
        errorCss[-9] = readRawResource(context, R.raw.error_unexpected_light_css)
        // Key 999 is never an error code here; getErrorCss adds it to every result.
        errorCss[999] = readRawResource(context, R.raw.error_common_light_css)
    }
}
