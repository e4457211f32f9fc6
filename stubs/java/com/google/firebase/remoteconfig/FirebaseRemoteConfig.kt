// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config), which no registry serves. It
// holds the defaults the app registers (the defaultsMap XML resource); the config service's place is taken by
// the data file remote_config.tsv beside this file (what the console holds: key<TAB>value a line, '#' starts
// a comment), which a fetch reads and activate() puts in force over the defaults.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {

    private val defaults = ConcurrentHashMap<String, String>()
    private val active = ConcurrentHashMap<String, String>()
    @Volatile
    private var fetched: Map<String, String>? = null

    @Volatile
    var configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /**
     * Reads the <defaultsMap> of <entry><key/><value/></entry> elements from the app's XML resource.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        return try {
            val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
            val read = HashMap<String, String>()
            parser.use { readDefaults(it, read) }
            defaults.clear()
            defaults.putAll(read)
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }
    }

    /**
     * Defaults given as a map (the library's other form); each value is kept as its string, as the XML ones are.
     */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults.clear()
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    private fun readDefaults(parser: XmlResourceParser, into: MutableMap<String, String>) {
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlResourceParser.END_DOCUMENT) {
            when (event) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text.trim()
                }
                XmlResourceParser.END_TAG -> {
                    if (parser.name == "entry") {
                        if (key != null && value != null) into[key] = value
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        configSettings = settings
        return Tasks.forResult(null)
    }

    /**
     * Reads the console's values from remote_config.tsv; they wait for [activate].
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = try {
        val data = FirebaseRemoteConfig::class.java.getResourceAsStream("remote_config.tsv")
            ?: throw IOException("remote_config.tsv is not on the class path")
        val read = HashMap<String, String>()
        data.bufferedReader().useLines { lines ->
            lines.filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
                val tab = line.indexOf('\t')
                if (tab > 0) read[line.substring(0, tab)] = line.substring(tab + 1)
            }
        }
        fetched = read
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /**
     * Puts the last fetched values in force; true when they changed what is active.
     */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        if (values == active) return Tasks.forResult(false)
        active.clear()
        active.putAll(values)
        return Tasks.forResult(true)
    }

    private fun value(key: String): String? = active[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean = when (value(key)?.lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> DEFAULT_VALUE_FOR_BOOLEAN
    }

    fun getLong(key: String): Long = value(key)?.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getDouble(key: String): Double = value(key)?.toDoubleOrNull() ?: DEFAULT_VALUE_FOR_DOUBLE

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
