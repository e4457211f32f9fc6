/*
 * Singleton wrapper over PrefPropsDao for the preference properties. Each method forwards its
 * arguments to the DAO unchanged. The methods fall into two groups: synchronous getters and
 * setters, and reactive load functions whose return types come straight from the DAO.
 */
package com.torbelix.android.repo.props

import com.torbelix.android.repo.props.dao.PrefPropsDao
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Only one instance exists per app component, and it shares the singleton DAO that PropsDaoModule
 * provides.
 */
@Singleton
class PrefPropsRepository @Inject constructor(
    val dao : PrefPropsDao
) {

    // :::: DAO API ::::

    fun <T> set(key: String, value: T) =
        dao.set(key, value)

    fun getString(key: String, defaultValue: String? = null) = dao.getString(key, defaultValue = defaultValue)

    fun getInt(key: String, defaultValue: Int? = null) = dao.getInt(key, defaultValue = defaultValue)

    fun getLong(key: String, defaultValue: Long? = null) = dao.getLong(key, defaultValue = defaultValue)

    fun getBool(key: String, defaultValue: Boolean? = null) = dao.getBool(key, defaultValue = defaultValue)

    fun delete(name: String?) = dao.delete(name)

    fun getList(prefix: String) = dao.getList(prefix)


    // :::: Reactive API ::::

    @JvmOverloads
    fun loadBool(key: String, defaultValue: Boolean? = null) = dao.loadBool(key, defaultValue)

    /**
     * JvmOverloads generates a Java overload without the default, so Java callers can pass just
     * the key.
     */
    @JvmOverloads
    fun loadLong(key: String, defaultValue: Long? = null) = dao.loadLong(key, defaultValue)




}
