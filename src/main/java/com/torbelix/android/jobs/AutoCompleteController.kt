/*
 * Keeps one shared in-memory completion graph (a QuickDawg held in the companion) and answers
 * prefix queries against it. setup stores the application context and calls restoreGraph.
 * restoreGraph loads three per-ABI buffer files from app-private storage when all three exist and
 * a preference flag marks them saved. Otherwise it parses a bundled binary asset through
 * StaticAssetReader, whose callback builds the graph and writes the buffers back. Every write of
 * the graph field happens under lock, and the context must be set before any file or preference
 * method runs, since those methods dereference it with !!.
 */
package com.torbelix.android.jobs

import android.content.Context
import androidx.preference.PreferenceManager
import calrilin.Dawg
import calrilin.DawgBinaryParser
import calrilin.Calrilin
import calrilin.QuickDawg
import calrilin.QuickDawgCompact
import java.io.FileOutputStream
import java.io.InputStream

class AutoCompleteController private constructor() {
    var appContext: Context? = null
    private val lock = Any()
    private val asset = StaticAssetReader()

    init {
        Calrilin.setLogEnabled(false)
    }

    /**
     * Reads the three buffers into a QuickDawgCompact. If any open or read throws, it returns the
     * object with every buffer still null, which restoreGraph treats as the signal to fall back to
     * the asset.
     */
    fun fetchCompactGraph(): QuickDawgCompact {
        val q = QuickDawgCompact()
        q.bufpre = null
        q.bufpost = null
        q.bufrank = null

        var preDat: ByteArray? = null
        var postDat: ByteArray? = null
        var rankDat: ByteArray? = null

        var pref: InputStream? = null
        var posf: InputStream? = null
        var rankf: InputStream? = null
        try {
            pref = appContext!!.openFileInput(preBufferFileName)
            posf = appContext!!.openFileInput(postBufferFileName)
            rankf = appContext!!.openFileInput(rankBufferFileName)
            preDat = ByteArray(pref.available())
            postDat = ByteArray(posf.available())
            rankDat = ByteArray(rankf.available())
            pref.read(preDat)
            posf.read(postDat)
            rankf.read(rankDat)
            pref.close()
            posf.close()
            rankf.close()
        } catch (ex: Exception) {
            return q
        } finally {
            runCatching { pref?.close() }
            runCatching { posf?.close() }
            runCatching { rankf?.close() }
        }

        q.bufpre = preDat
        q.bufpost = postDat
        q.bufrank = rankDat

        return q
    }

    /**
     * Overwrites the three buffer files in MODE_PRIVATE and returns true only when every open,
     * write and close succeeds; any exception yields false.
     */
    fun saveCompactGraph(compactGraph: QuickDawgCompact): Boolean {
        val pref: FileOutputStream
        val posf: FileOutputStream
        val rnkf: FileOutputStream
        try {
            pref = appContext!!.openFileOutput(preBufferFileName, Context.MODE_PRIVATE)
            posf = appContext!!.openFileOutput(postBufferFileName, Context.MODE_PRIVATE)
            rnkf = appContext!!.openFileOutput(rankBufferFileName, Context.MODE_PRIVATE)
        } catch (ex: Exception) {
            return false
        }

        try {
            pref.write(compactGraph.bufpre)
            posf.write(compactGraph.bufpost)
            rnkf.write(compactGraph.bufrank)
            pref.close()
            posf.close()
            rnkf.close()
        } catch (ex: Exception) {
            return false
        } finally {
            runCatching { pref.close() }
            runCatching { posf.close() }
            runCatching { rnkf.close() }
        }

        return true
    }

    /**
     * Swaps in the new graph under lock, then persists its compact form outside the lock so file
     * writes do not block completion queries.
     */
    fun onGraphUpdated(quickDawg: QuickDawg?, quickDawgCompact: QuickDawgCompact, graphVersion: Long) {
        synchronized(lock) {
            dawg = quickDawg
        }

        saveCompactGraph(quickDawgCompact)
    }

    fun performAutoComplete(prefix: String?, maxResults: Int): Array<String>? {
        // Only a quick exit; the query below re-reads dawg under lock with a null-checked call.
        if (dawg == null) {
            return null
        }

        var completionsList: Array<String>? = null
        val completions = synchronized(lock) {
            // The library returns all matches joined into one string with "###" between them;
            // maxResults is widened to Long for its signature.
            dawg?.hackyAutoComplete(prefix, "###", maxResults.toLong())
        }

        if (completions != null && completions.isNotEmpty()) {
            // dropLastWhile drops trailing empty pieces, e.g. "apple###apply###" splits to [apple,
            // apply, ""] and becomes [apple, apply]. A null or empty result yields null rather
            // than an empty array.
            completionsList = completions.split("###").dropLastWhile { it.isEmpty() }.toTypedArray()
            return completionsList
        }
        return null
    }

    /**
     * The default callbacks ignore debug output and failures. readStaticAsset feeds the whole
     * asset to Calrilin.binaryParse with this object as the callback target, and reports any read
     * or parse exception through onFailed.
     */
    interface DawgParser : DawgBinaryParser {
        override fun onFailed(cause: String) {
        }

        fun readStaticAsset(context: Context) {
            var stream: InputStream? = null
            try {
                stream = context.assets.open("autocomp_v1.bin")
                val buf = stream.readBytes()

                val assetSizeMessage = { "readStaticAsset: ATNET -- Graph asset size is ${buf.size}" }

                Calrilin.binaryParse(this, buf)

                stream.close()
            } catch (ex: Exception) {
                onFailed("Cannot read asset -- ${ex.message}")
            } finally {
                runCatching { stream?.close() }
            }

        }

        override fun onDebug(message: String) {
        }
    }

    /**
     * Turns a parsed graph into the shared QuickDawg. When saveAfterLoad is set it also writes the
     * compact buffers, and it sets the version flag only if that save returned true.
     */
    private inner class StaticAssetReader : DawgParser {
        var saveAfterLoad: Boolean = false
        override fun onCompleted(root: Dawg) {
            synchronized(lock) {
                dawg = Calrilin.newQuickDawgFromDawg(root)

                if (dawg != null && saveAfterLoad) {
                    val cRoot = dawg!!.compactWrapper()
                    if (saveCompactGraph(cRoot))
                        markVersionAsSaved(appContext)
                }
            }
        }

        override fun onDebug(message: String) {
        }

        /**
         * Clears the graph on a parse failure, so performAutoComplete returns null until a later
         * load succeeds.
         */
        override fun onFailed(cause: String) {
            synchronized(lock) {
                dawg = null
            }
        }
    }

    /** Aka restore from snapshot.  */
    fun restoreGraph() {
        var count = 0
        for (s in appContext!!.fileList()) {
            if (s == preBufferFileName || s == postBufferFileName || s == rankBufferFileName)
                count++
        }

        // The snapshot is used only when all three files are listed and the flag equals 1; e.g.
        // two of the three files gives count 2 and falls through to the asset.
        if (count == 3 && isCurrentVersion(appContext)) {
            val compactGraph = fetchCompactGraph()
            // bufpre stays null only when fetchCompactGraph hit an exception, so a read failure
            // also falls back to parsing the asset.
            if (compactGraph.bufpre == null) {
                asset.saveAfterLoad = true
                asset.readStaticAsset(appContext!!)
                return
            }
            synchronized(lock) {
                dawg = Calrilin.expandWrapper(compactGraph)
            }

            val workingGraphMessage = { "restoreGraph: ATNET -- We have a working graph" }
        } else {
            asset.saveAfterLoad = true
            asset.readStaticAsset(appContext!!)
        }
    }

    /**
     * Keeps the application context rather than the caller's and returns the shared instance,
     * which setup chains into restoreGraph.
     */
    fun setContext(context: Context): AutoCompleteController? {
        this.appContext = context.applicationContext
        return instance
    }

    companion object {
        /**
         * Each name carries the first supported ABI, so buffers are stored per ABI, e.g.
         * "prebuf_arm64-v8a".
         */
        private val preBufferFileName: String
        private val postBufferFileName: String
        private val rankBufferFileName: String

        private var sharedInstance: AutoCompleteController? = null
        private var dawg: QuickDawg? = null

        init {
            val ABI = android.os.Build.SUPPORTED_ABIS[0]
            preBufferFileName = "prebuf_$ABI"
            postBufferFileName = "postbuf_$ABI"
            rankBufferFileName = "rankbuf_$ABI"
        }

        /**
         * Creates the controller on first access and returns that same object on later calls.
         */
        @JvmStatic
        val instance: AutoCompleteController?
            get() {
                if (sharedInstance == null)
                    sharedInstance = AutoCompleteController()
                return sharedInstance
            }

        /**
         * The saved flag is an int preference; when absent it reads as 0, which counts as not
         * current.
         */
        fun isCurrentVersion(context: Context?): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context!!)
                    .getInt("Tenta.Autocomplete.VersionSaved", 0) == 1
        }

        fun markVersionAsSaved(context: Context?) {
            PreferenceManager.getDefaultSharedPreferences(context!!).edit()
                    .putInt("Tenta.Autocomplete.VersionSaved", 1).apply()
        }

        /**
         * Entry point that must run with a context before other methods, since it sets appContext
         * and then restores or rebuilds the graph.
         */
        fun setup(context: Context) {
            instance!!.setContext(context)!!.restoreGraph()
        }
    }
}
