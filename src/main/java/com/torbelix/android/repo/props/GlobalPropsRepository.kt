package com.torbelix.android.repo.props

import android.content.Context
import androidx.preference.PreferenceManager
import com.torbelix.android.repo.props.dao.GlobalPropsDao
import com.torbelix.android.utils.CryptoUtils
import org.apache.commons.lang3.StringUtils
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GlobalPropsRepository @Inject constructor(
    val dao : GlobalPropsDao
) {

    companion object{
        const val GPROP_LAST_ACTIVE_TABID = "Key.CurrentTab.id"
        const val GPROP_LAST_ACTIVE_ZONE = "zone.last.active"
    }

    // ApplicationID: identifier of the installation
    val installationId get() = getString("installation_id", "")

    // Tracking Id
    val trackingInstallationId: String?
        get() {
            val key = "Tenta.InstallationID.Tracking"
            var tracking = getString(key, "")
            // A tracking id is derived only when none is stored; once saved it is reused, so a
            // later change to the installation id never changes it.
            if (StringUtils.isBlank(tracking)) try {
                // If the installation id is null or blank, nothing is computed or saved and the blank
                // stored value is returned.
                installationId?.takeIf { it.isNotBlank() }?.let { id -> // Compute and save hashed one
                    tracking = CryptoUtils.calculateMurmurHash(CryptoUtils.calculateHash(id.toByteArray(), 512)).toString()
                    set(key, tracking)
                }
            } catch (e: Exception) {
                // Something has to be provided: generate one ad hoc
                tracking = "N/A-${System.currentTimeMillis()}"
            }
            // The fallback is never saved, so every failing call retries and returns a new
            // timestamp-based value.
            return tracking
        }

    // :::: DAO API ::::


    operator fun <T : Any> set(key: String, value: T?) =
        dao.set(key, value)

    fun getString(key: String, defaultValue: String? = null) = dao.getString(key, defaultValue = defaultValue)

    fun getInt(key: String, defaultValue: Int? = null) = dao.getInt(key, defaultValue = defaultValue)

    fun getLong(key: String, defaultValue: Long? = null) = dao.getLong(key, defaultValue = defaultValue)

    fun getBool(key: String, defaultValue: Boolean? = null) = dao.getBool(key, defaultValue = defaultValue)

    fun delete(name: String?) = dao.delete(name)


    // :::: Reactive API ::::

    @JvmOverloads
    fun loadInt(key: String, defaultValue: Int? = null) = dao.loadInt(key, defaultValue)

    @JvmOverloads
    fun loadLong(key: String, defaultValue: Long? = null) = dao.loadLong(key, defaultValue)

    @JvmOverloads
    fun loadString(key: String, defaultValue: String? = null) = dao.loadString(key, defaultValue)


    // Plural

    fun getMap(vararg forKeys: String) = dao.getMap(*forKeys)


    // Stores a copy of the installation id in the default shared preferences
    fun preserveInstallationId(context: Context) {
        val installationId = installationId
        // Runs even when the id is null; SharedPreferences treats putString with null as removing
        // the key. apply() writes asynchronously.
        installationId.also { instd ->
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Tenta.InstallationID.Temp", instd)
                .apply()
        }
    }

}
