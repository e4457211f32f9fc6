package com.torbelix.android.adblock

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.utils.Logger
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.Locale
import ublock.UBlockHelper
import ublock.Ublock

class AdBlockAgentImpl(override val profile: AdBlockProfile,
                       context: Context) : AdBlockAgent {
    /**
     * The filter list is deserialized on the first read of value, from test or toString, not in
     * the constructor.
     */
    private val helperLazy: Lazy<UBlockHelper?> = lazy { setupAgent(context) }

    private fun setupAgent(context: Context): UBlockHelper? {
        if (profile == AdBlockProfile.OFF) return null
        // With BALANCED this gives "balanced", so the file is "ublock-android-balanced.bin".
        val profileStr = profile.name.lowercase(Locale.getDefault())
        var helper: UBlockHelper? = null
        try {
            openAgentStream(context, profileStr).use { `is` ->
                val bArray = `is`.readBytes()
                helper = Ublock.deserialize(bArray)
            }
        } catch (e: Exception) {
            // the filter list could not be opened or read, the agent stays without helper
        } catch (e: OutOfMemoryError) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return helper
    }

    /**
     * Given a url, resource type and origin, determines the allowance for it.
     * @param url to check for allowance
     * @param resType type of the requested resource
     * @param origin originURL for this resource that serves as context
     *
     * @return one of the AdBlockManager ACTION_* values:
     * [AdBlockManager.ACTION_ALLOW] when adblock is OFF or no helper is loaded,
     * [AdBlockManager.ACTION_UNKNOWN] when the lookup failed.
     */
    override fun test(url: String, resType: String, origin: String): Long {
        // A null helper from any load failure means every request is allowed, not left unknown.
        if (profile == AdBlockProfile.OFF || helperLazy.value == null) {
            Logger.ASSET.v { "adblock is OFF or helper (${helperLazy.value}) is null, letting '$url' through." }
            return 1L //allow everything.
        }
        // 0L is ACTION_UNKNOWN, returned if testM throws.
        var action = 0L
        try {
            helperLazy.value?.let {
                action = it.testM(url, resType, origin)
            }
        } catch (e: Exception) {
            // lookup failed, the action stays ACTION_UNKNOWN
        }
        return action
    }

    override fun toString(): String {
        // Reading helperLazy.value here forces the list load if it has not happened yet.
        return "AdBlockAgent $profile, helper: [${helperLazy.value}]"
    }

    companion object {
        fun openAsset(context: Context, profileStr: String): InputStream {
            return context.assets.open("adblock/ublock-android-$profileStr.bin")
        }

        fun openAgentStream(context: Context, profileStr: String): InputStream {
            return try {
                // A list in the external files dir takes precedence over the bundled asset for the
                // same profile.
                val file = File(context.getExternalFilesDir(null), "ublock-android-$profileStr.bin")
                FileInputStream(file)
            } catch (e: Exception) {
                // no list in the external files dir, fall back to the bundled asset, then to BALANCED
                try {
                    openAsset(context, profileStr)
                } catch (e1: Exception) {
                    // If the BALANCED asset is also missing, this throws to the caller, which
                    // leaves the helper null.
                    val fallbackStr = AdBlockProfile.BALANCED.name.lowercase(Locale.getDefault())
                    openAsset(context, fallbackStr)
                }
            }
        }
    }
}
