package com.torbelix.android.logic.browser

import android.content.Context
import https.HtEvSt
import https.Https
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import org.apache.commons.lang3.StringUtils

/**
 * Agent that rewrites urls to HTTPS using the engine decoded from the EFF asset. This agent must
 * be previously set on the application level - [EFFAgent.setup] - in order to be called by a
 * web-engine or web-view.
 *
 * @property assetName The name of the asset that is retrieved from disk or from the assets.
 * @property engine The engine that is responsible for rewriting the urls of the EFF agent.
 */
class EFFAgent private constructor(private val assetName: String, context: Context) {

	private var engine: HtEvSt? = null

	/**
	 * Loading runs in the constructor, so an instance either holds a decoded engine or has a null
	 * engine after any failure.
	 */
	init {
		loadEngine(context)
	}

	private fun loadEngine(context: Context) {

		var assetInputStream: InputStream
		// A copy in the external files directory overrides the bundled asset; if both opens fail,
		// the engine stays null.
		try {
			// 1. Try to load it from external memory - if available.
			assetInputStream = FileInputStream(File(context.getExternalFilesDir(null), assetName))
		} catch (e: Exception) { // 2. Then try to load it from standard assets.
			try {
				assetInputStream = context.assets.open(assetName)
			} catch (e1: Exception) {
				// Okay, EFF is not available.
				return
			}
		}
		try {
			// Ok, now, assetInputStream should be non-null;
			assetInputStream.use { aIS ->
				val size = aIS.available()
				// The asset is read to its end into the buffer passed to Https.decode.
				val buf = aIS.readBytes()
				val offset: Int = buf.size
				val ht = Https.decode(buf)
				val src = "http://www.google.com/"
				// A trial rewrite runs before the engine is stored, so a decoder that throws here
				// leaves engine null.
				val tgt = ht.tryRewrite(src)
				engine = ht
			}
		} catch (e: Exception) {
		}
	}

	override fun toString(): String {
		return "EFFAgent $assetName"
	}

	/**
	 * Receives an [url] string -- and -- Returns a string that should be a possibly HTTPS-rewritten
	 * replacement for url.
	 */
	fun upgrade(url: String?): String? {

		var upgrade = url
		try {
			// Blank URLs and those starting with "https" are returned unchanged. Any rewrite
			// failure, including a null engine, returns null.
			if (!(StringUtils.isBlank(url) || StringUtils.startsWith(url, "https"))) {
				upgrade = engine!!.tryRewrite(url)
			}
		} catch (e: Exception) {
			upgrade = null
		}
		return upgrade
	}

	/**
	 * A class that controls the implementation details of an EFF agent. After the [setup] method has
	 * been called only one instance is present and can only be accessed through the public [get]
	 * method.
	 */
	companion object {

		/**
		 * Internal static instance - since there is no need for multiple agents - the agent
		 * instance is kept here for later consumption, if the [setup] was successfully
		 * invoked.
		 */
		private var instance: EFFAgent? = null

		/**
		 * Returns the agent that has been invoked from the setup, if the agent instance was
		 * successfully created. Otherwise, `null` is returned.
		 */
		fun get() = instance

		/**
		 * Initializes a new instance of the EFF Agent with the given context.
		 */
		fun setup(context: Context) {
			// Every call builds a new agent and replaces the previous instance.
			Https.setLogEnabled(false)
			instance = EFFAgent("eff_https.bin", context)
		}
	}

}
