/*
 * Thin pass-through over VpnPropsDao for the vpn table, so callers can read, write and observe
 * entries by name without holding the DAO.
 */
package com.torbelix.android.repo.props

import com.torbelix.android.repo.props.dao.VpnPropsDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class VpnPropsRepository @Inject constructor(
	val dao: VpnPropsDao
) {

	fun getBool(key: String, defaultValue: Boolean?) = dao.getBool(key, defaultValue)
	fun getLong(key: String, defaultValue: Long?) = dao.getLong(key, defaultValue)
	fun getString(key: String, defaultValue: String?) = dao.getString(key, defaultValue)

	/**
	 * The operator form allows repo[key] = value. The value, null included, goes to the DAO
	 * unchanged.
	 */
	operator fun <T : Any> set(key: String, value: T?) {
		dao.set(key, value)
	}

	/**
	 * Gives Java callers an overload that takes only the key and uses null as the default.
	 */
	@JvmOverloads
	fun loadLong(key: String, defaultValue: Long? = null): Flow<Long?> = dao.loadLong(key, defaultValue)
}
