package com.torbelix.android.repo

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.preference.PreferenceManager
import repo.key.DbKeyProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.logic.XWalkWarmup
import com.torbelix.android.metafs.data.IMetaFsHelper
import com.torbelix.android.utils.CryptoUtils
import com.torbelix.android.utils.Logger
import com.torbelix.android.utils.TentaUtils
import java.nio.CharBuffer
import java.nio.charset.StandardCharsets
import java.util.Arrays

/**
 * key hierarchy is as follows:
 * -   PIN      - an encryption key derived by PBKDF from the user entered PIN,
 *                stored as the master key.
 *
 * -   DBKey    - an encryption key used to encrypt all database data,
 *                derived from the master key.
 * -   MetaFSKey- an encryption key used to encrypt a meta file system,
 *                derived from the master key for each meta file system.
 */

/**
 * Class EncryptionManager provides pinCode encryption management functionality.
 *
 */
object EncryptionManager {

    private val repositories = ArrayList<Repository>()

    private var metaFsHelpers: IMetaFsHelper.All? = null

    class ByteBlob {
        private var mBytes : ByteArray

        constructor(numBytes: Int) {
            mBytes = ByteArray(numBytes)
        }

        internal fun byteForm() : ByteArray {
            return mBytes
        }

        fun charForm() : CharArray {
            return stringForm().toCharArray()
        }

        fun stringForm() : String {
            return Base64.encodeToString(mBytes, Base64.NO_WRAP)
        }

        constructor(bytes: ByteArray?) {
            val len = bytes?.size ?: 0
            mBytes = ByteArray(len)
            bytes?.let {
                System.arraycopy(it, 0, mBytes, 0, len)
            }
        }

        constructor(chars: String?) {
            mBytes = Base64.decode(chars, Base64.NO_WRAP)
        }
    }

    fun generateRandomBlob() : ByteBlob {
        val blob  = ByteBlob(CryptoUtils.getRandomBytes(keyLen.toLong()))
        return blob
    }

    private const val masterChallengeKey = "Tenta.Authentication.master_challenge"
    private const val lockedKey = "Tenta.Key.AuthenticationBlocked"
    private const val masterChallengeEncodedKey =
        "Tenta.Authentication.master_challenge_encoded"
    private const val masterKeyKey = "Tenta.Key.Pin"
    private const val masterKeyDefaultKey = "Tenta.Key.Pin.Default"
    private const val databaseUsageSuffixKey = "Tenta.Authentication.database_usage_suffix"
    private const val metaFsUsageSuffixKey = "Tenta.Authentication.metafs_usage_suffix."
    private const val pbkdfSaltKey = "Tenta.Authentication.PBKDF_salt"

    const val keyLen = 64 // 512 bits

    /**
     * @return the master key hashed together with the usage suffix of the given meta file system
     */

    @JvmStatic
    fun getMetaFSKey(ctx : Context, dbName : String) : ByteBlob {
        return combineBlobs(getMasterKey(ctx),getMetaFsUsageSuffix(ctx,dbName))
    }

    /**
     * Gives back the stored master key, used to verify the pin
     */


    @JvmStatic
    fun getMasterKey(ctx : Context) : ByteBlob {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        val pinCode = pref.getString(masterKeyKey, null)
        return ByteBlob(pinCode)
    }

    /**
     * @return the master key hashed together with the database usage suffix
     */

    @JvmStatic
    fun getDBKey(ctx : Context) : ByteBlob {
        ensurePIN(ctx)
        return combineBlobs(getMasterKey(ctx),getDatabaseUsageSuffix(ctx))
    }

    /**
     * ensure some pin is set
     */

    @JvmStatic
    fun ensurePIN(ctx: Context) {
        try {
            val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
            if (!pref.contains(masterKeyKey)) {
                backOffPinChange(ctx)
            }
        } catch (e1 : Throwable) {
            if (!Logger.TEST) FirebaseCrashlytics.getInstance().recordException(e1)
        }
    }

    fun registerDatabaseAccessor(databaseAccessor: Repository) {
        // AppVM.init requeues the bridge after a reset, which registers the same accessors again
        if (databaseAccessor !in repositories) repositories.add(databaseAccessor)
    }

    @JvmStatic
    fun resetDatabaseAccessor() {
        synchronized(repositories) {
            repositories.forEach { repo -> repo.reset() }
        }
    }

    @JvmStatic
    fun setMetaFsHelpers(metaFsHelper : IMetaFsHelper.All?) {
        metaFsHelpers = metaFsHelper
    }

    private fun getMetaFsUsageSuffix(ctx: Context, dbName : String): ByteBlob {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        val dbKey = metaFsUsageSuffixKey+dbName
        if (pref.contains(dbKey)) {
            return ByteBlob(pref.getString(dbKey,null))
        } else {
            val suffixBlob = generateRandomBlob()
            pref.edit().putString(dbKey,suffixBlob.stringForm()).apply()
            return suffixBlob
        }

    }

    private fun getDatabaseUsageSuffix(ctx: Context) : ByteBlob {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        if (pref.contains(databaseUsageSuffixKey)) {
            return ByteBlob(pref.getString(databaseUsageSuffixKey,null))
        } else {
            val suffixBlob = generateRandomBlob()
            pref.edit().putString(databaseUsageSuffixKey,suffixBlob.stringForm()).apply()
            return suffixBlob
        }
    }

    /**
     * will concatenate the provided blobs together and hash them
     */

    private fun combineBlobs(blob1: ByteBlob, blob2 : ByteBlob) : ByteBlob {
        val concat = TentaUtils.concatByteArrays(blob1.byteForm(), blob2.byteForm())
        return ByteBlob(concat?.let { concatenated ->
            CryptoUtils.calculateHash(concatenated, keyLen * 8L)
        })
    }

    /**
     * Gives back the stored random challenge, creating it on first use
     * Used for validating the master key
     */

    private fun getMasterChallenge(ctx: Context) : ByteBlob {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        if (pref.contains(masterChallengeKey)) {
            return ByteBlob(pref.getString(masterChallengeKey,null))
        } else {
            val challenge = generateRandomBlob()
            pref.edit().putString(masterChallengeKey,challenge.stringForm()).apply()
            return challenge
        }
    }

    /**
     * Calculates the pbkdf secret key from the pin with the stored salt
     */

    @JvmStatic
    fun deriveKey(ctx: Context, pinCode: ByteArray): ByteArray {
        // keep the low nibble of each byte and set the high nibble
        for (i in pinCode.indices) {
            val b = pinCode[i].toInt() and 0xf
            pinCode[i] = (b or 0xf0).toByte()
        }
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        val salt = getSalt(pref)

        val retBlob = CryptoUtils.calculatePBKDF(pinCode, salt.byteForm(), 1024L, keyLen.toLong())
        return retBlob
    }

    private fun getSalt(pref: SharedPreferences): ByteBlob {
        return if (pref.contains(pbkdfSaltKey) ) {
            ByteBlob(pref.getString(pbkdfSaltKey, null))
        } else {
            val blob = generateRandomBlob()
            pref.edit().putString(pbkdfSaltKey,blob.stringForm()).apply()
            blob
        }
    }

    private fun getEncryptionKey(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            sb.append(String.format("%02X ", b))
        }
        return Regex(" ").replace(sb.toString(), "")
    }

    @JvmStatic
    val defaultPinBytes: ByteArray
        get() {
            val pinCodex = "T198199".toCharArray()
            return CharBuffer.wrap(pinCodex).let { chars ->
                val encoded = StandardCharsets.UTF_8.encode(chars)
                val buffer = Arrays.copyOfRange(encoded.array(), encoded.position(), encoded.limit())
                Arrays.fill(chars.array(), '\u0000')
                Arrays.fill(encoded.array(), 0.toByte())
                buffer
            }
        }

    /**
     * Reverts to the default pin
     */

    fun backOffPinChange(ctx: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        val edit = pref.edit()
        val currentPin = pref.getString(masterKeyKey, null)
        val isSetToDefault = pref.getBoolean(masterKeyDefaultKey,false)
        onEnrollUpgrade(ctx,defaultPinBytes,false)
        edit.remove(lockedKey).putBoolean(masterKeyDefaultKey,true).apply()
    }

    /**
     * derives a new master key from the pin and rekeys the databases and, if requested, the meta file systems with it
     */

    @JvmStatic
    fun onEnrollUpgrade(ctx: Context, pin : ByteArray, shouldRekeyMetaFs: Boolean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(ctx)
        val newMasterKey = ByteBlob(deriveKey(ctx, pin))
        val dbNewKey = combineBlobs(newMasterKey, getDatabaseUsageSuffix(ctx))
        if (shouldRekeyMetaFs && metaFsHelpers == null && !Logger.TEST) {
            FirebaseCrashlytics.getInstance().log("TNT-4096: metafshelper not initialised, xwalk warmed up?: ${XWalkWarmup.isWarmedUp}")
            throw RuntimeException("MetaFS Helpers were not initialized!")
        }
        synchronized(repositories) {
            repositories.forEach { repo -> repo.changeEncryptionKey(DbKeyProvider(dbNewKey.charForm())) }
        }
        if (shouldRekeyMetaFs) {
            val oldMasterKey = getMasterKey(ctx)
            val helpers = metaFsHelpers
            if (helpers != null) {
                helpers.all.forEach {
                    val metaLabel = it?.dbName
                    val suffix = getMetaFsUsageSuffix(ctx, metaLabel!!)
                    val oldKey = combineBlobs(oldMasterKey, suffix)
                    val newKey = combineBlobs(newMasterKey, suffix)
                    it?.reKey(oldKey.stringForm(), newKey.stringForm())
                }
            } else {
                if (!Logger.TEST) {
                    FirebaseCrashlytics.getInstance().log("TNT-4096: metafshelper not initialised, xwalk warmed up?: ${XWalkWarmup.isWarmedUp}")
                    throw RuntimeException("MetaFS Helpers were not initialized!")
                }
            }
        }
        pref.edit().putString(masterKeyKey, newMasterKey.stringForm()).putBoolean(masterKeyDefaultKey,false).apply()
        pref.edit().remove(masterChallengeEncodedKey).apply()
        //from now everything depending on DBKey and MetaFSKey will be different
    }

    /**
     * @return whether the key derived from the given pin matches the stored master key
     */

    @JvmStatic
    fun validateMasterKey(ctx: Context, bytes: ByteArray): Boolean {
        val pretender = deriveKey(ctx, bytes)
        val actual = getMasterKey(ctx)
        val challengedPretender = TentaUtils.concatByteArrays(pretender, getMasterChallenge(ctx).byteForm())?.let {
            CryptoUtils.calculateHash(it, keyLen * 8L)
        }
        val challengedActual = TentaUtils.concatByteArrays(actual.byteForm(),getMasterChallenge(ctx).byteForm())?.let {
            CryptoUtils.calculateHash(it,keyLen*8L)
        }

        //compare lsts
        var areEqual : Boolean= challengedPretender!=null && challengedActual != null && challengedPretender.size == challengedActual.size
        if (areEqual) {
            challengedPretender!!.forEachIndexed { i, b -> if (b != challengedActual!![i]) areEqual = false}
        }

        return areEqual
    }





}
