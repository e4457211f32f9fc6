/*
 * Declares the raw string store that a props table must provide and builds typed reads and writes
 * on it in default methods. Reads pass the stored string through PropType.Helper.parse, which
 * returns the caller's default when the value is missing or fails to parse. The load* variants
 * return a Flow from loadValue, while the get* variants query once through getValue. Writes turn
 * any value into its toString form and hand it to setString.
 */
package com.torbelix.android.repo.props.dao

import com.torbelix.android.repo.bridge.IDao
import com.torbelix.android.repo.props.entities.APropsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Properties accessor interface with on-the-fly parsing objects.
 */
interface IPropsDao : IDao {
    fun getValue(key: String): String?
    fun loadValue(key: String): Flow<String?>

    fun getList(prefix: String) : List<String?>

    fun getAll(vararg forKeys: String): List<APropsEntity>
    /**
     * Builds a name-to-value map from getAll. Rows with a null value and keys missing from the
     * table are left out, and the map is returned even when empty, never null.
     */
    fun getMap(vararg forKeys: String) : HashMap<String, String>? {
        val map = HashMap<String, String>()
        for (entity in getAll(*forKeys)) {
            entity.value?.let { map[entity.name] = it }
        }
        return map
    }

    /**
     * Persists generic value conversion to String.
     */
    fun <T : Any> set(key: String, value: T?) {
        // A null value is stored as a null string rather than deleting the row. For example,
        // set(k, 3) stores "3", which getInt(k, 0) reads back as 3.
        setString(key, value?.toString())
    }
    fun setString(key: String?, value: String?)

    fun delete(name: String?) : Int

    /**
     * Parse String data type to [propType] if not null and return result,
     * otherwise return default value.
     */
    @Suppress("UNCHECKED_CAST")
    fun<T> get(key: String, defaultValue: T?, @PropType propType: Byte) : Flow<T?> {
        // Each emission is parsed first, then distinctUntilChanged drops repeats of the parsed
        // value, so re-emissions that parse to an equal result are not passed on.
        return loadValue(key).map {
            PropType.Helper.parse(propType, it, defaultValue)
        }.distinctUntilChanged()
    }

    fun<T> getSync(key: String, defaultValue: T?, @PropType propType: Byte) : T? {
        val value = getValue(key)
        return PropType.Helper.parse(propType, value, defaultValue)
    }

    fun loadString(key: String, defaultValue: String?) : Flow<String?> {
        return get(key, defaultValue, PropType.STRING)
    }
    fun getString(key: String, defaultValue: String?) : String? {
        return getSync(key, defaultValue, PropType.STRING)
    }

    fun loadBool(key: String, defaultValue: Boolean?) : Flow<Boolean?> {
        return get(key, defaultValue, PropType.BOOL)
    }
    fun getBool(key: String, defaultValue: Boolean?) : Boolean? {
        return getSync(key, defaultValue, PropType.BOOL)
    }

    fun loadInt(key: String, defaultValue: Int?) : Flow<Int?> {
        return get(key, defaultValue, PropType.INT)
    }
    fun getInt(key: String, defaultValue: Int?) : Int? {
        return getSync(key, defaultValue, PropType.INT)
    }

    fun loadFloat(key: String, defaultValue: Float?) : Flow<Float?> {
        return get(key, defaultValue, PropType.FLOAT)
    }
    fun getFloat(key: String, defaultValue: Float?) : Float? {
        return getSync(key, defaultValue, PropType.FLOAT)
    }

    fun loadLong(key: String, defaultValue: Long?) : Flow<Long?> {
        return get(key, defaultValue, PropType.LONG)
    }
    fun getLong(key: String, defaultValue: Long?) : Long? {
        return getSync(key, defaultValue, PropType.LONG)
    }
}
