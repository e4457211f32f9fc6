package com.torbelix.android.foreground.cards

import org.apache.commons.lang3.StringUtils
import org.json.JSONObject

/**
 * Mixin for objects that contain localized content
 * from a layout definition in JSON format.
 *
 * Introducing this interface from a class means we no longer
 * need to require our JSON format specification to be defined
 * in a specific base class from which we only use the functionality
 * of getLocalizedString().
 *
 */
interface LocalizedContent {

    /**
     * Retrieve local content from a Json Card definition
     * @param json JsonObject containing content
     * @param key name of content property to find
     * @param languageTag language tag including region, e.g. "en-US", "zh-CN"
     * @param languageCode fallback language, e.g. "en", "zh"
     * @return String the found content, or null if nothing found
     */
    fun getLocalizedString(json: JSONObject, key: String, languageTag: String?, languageCode: String?): String? {

        // example of local content json object
        // "title": {
        //    "en": "Hello",
        //    "zh": "你好",
        //    "fr": "Bonjour"
        // }

        try {
            // find content object by name
            val content = json.opt(key)
            // The lookup order is the full tag (e.g. "en-US"), then the language code (e.g. "en"),
            // then "en". Blank values count as missing and fall through to the next step.
            return if (content is JSONObject) {
                // try to find the localized String
                var localizedValue = content.optString(languageTag)
                if (StringUtils.isBlank(localizedValue)) {
                    // try to find best language match
                    localizedValue = content.optString(languageCode)
                    if (StringUtils.isBlank(localizedValue)) {
                        //   finally, try english
                        localizedValue = content.optString("en")
                    }
                }
                // If all three lookups are blank, the blank string is returned here rather than
                // null.
                localizedValue
            } else if (content is String){
                // a non-localized string
                content
            } else {
                // found neither a JSONObject nor string localization content
                null
            }
        } catch (e: Exception) {
            // Any failure is swallowed and falls through to the null return below.
            val errorLog = { "error finding localized string for $languageCode:$key in '$json'" }
        }

        return null
    }
}
