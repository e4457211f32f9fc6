package com.torbelix.android.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbelix.android.repo.AppVM
import com.torbelix.android.repo.utils.retrievePrefPropsRepository

// Logging hook that discards its messages.
private fun debugLog(message: () -> String) {}

/**
 * The private constructor limits subclasses to the nested managers, which are obtained through
 * of().
 */
abstract class DataManager private constructor(val context: Context) {
	@Retention(AnnotationRetention.RUNTIME)
	annotation class Pref(val back: Byte, val note: String = "", val type: Byte = Type.TEXT) {
		@Retention(AnnotationRetention.RUNTIME)
		annotation class Type {
			companion object {
				const val TEXT = 0.toByte()
				const val INT = 1.toByte()
				const val BOOL = 2.toByte()
				const val LIST = 3.toByte()
				const val FLOAT = 4.toByte()
			}
		}
	}

	/** *** VALUES *** */

	/** Retrieves a boolean value for the provided key. Use this method to send
	 * a default value for the value. */
	fun getBoolean(key: String, defaultStr: String?): Boolean {
		try {
			// "true" in any letter case gives true, and anything else gives false. A null default
			// therefore falls back to false. Any read failure is recorded and the default is
			// returned.
			return getValue(key, defaultStr)?.toBoolean() ?: defaultStr.toBoolean()
		} catch (t: Exception) {
			FirebaseCrashlytics.getInstance().recordException(t)
			System.gc()
			AppVM.requeueBridge()
		}
		return defaultStr.toBoolean()
	}

	/** Retrieves a integer value for the provided key. Use this method to send
	 * a default value for the value. */
	fun getInt(key: String, defaultStr: String?): Int =
		getValue(key, defaultStr)?.toInt() ?: defaultStr!!.toInt()

	/** Retrieves a long value for the provided key. Use this method to send
	 * a default value for the value. */
	fun getLong(key: String, defaultStr: String?): Long =
		getValue(key, defaultStr)?.toLong() ?: defaultStr!!.toLong()

	/** Retrieves a string value for the provided key. Use this method to send
	 * a default value for the value. */
	abstract fun getValue(key: String, defaultStr: String?): String?

	/** Retrieves the values for the keys of the provided map and writes them into it. */
	abstract fun getValues(defaultValues: MutableMap<String, String?>): Map<String, String?>?

	/** Stores the string form of the value under the provided key. The value
	 * is overwritten on a collision. */
	abstract fun setValue(key: String, value: Any?): Boolean

	/** Sets values from the provided entries. */
	abstract fun setValues(entries: Map<String, String>): Boolean

	/** Whether the manager contains a value (or set) for the key. */
	open fun contains(key: String): Boolean = false

	/** Retrieves the list stored under the given key, or the default values
	 * when none is stored. */
	abstract fun getList(key: String, vararg defaultValues: String): List<String>?

	/**
	 * Given a key, a list of string values is set to that key,
	 * overwriting any list that already exists.
	 * @param key the key to store the list under
	 * @param values the vararg per set
	 * @return successful or not */
	abstract fun setList(key: String, vararg values: String): Boolean

	/**	Adds a value to the list stored under the key. */
	abstract fun addItem(key: String, value: String): Boolean

	/** Removes a value from the list stored under the key. */
	abstract fun removeItem(key: String, value: String): Boolean

	/** Wipes internal storage. Some implementations will have no implementation. */
	open fun wipe() {}

	/**
	 * @param context the context to get the manager
	 */
	class DatabaseManager(context: Context) : DataManager(context) {
		override fun getValue(key: String, defaultStr: String?): String? =
			retrievePrefPropsRepository().getString(key, defaultStr)

		// not supported by the database backing
		override fun getValues(defaultValues: MutableMap<String, String?>): Map<String, String?>? = null

		override fun contains(key: String): Boolean =
			retrievePrefPropsRepository().getString(key, null) != null

		override fun setValue(key: String, value: Any?): Boolean {
			// Non-string values are stored through toString, and null is stored as null.
			if (value != null && value !is String) {
				debugLog { "for now it would be better off to work with string values: $value" }
			}
			debugLog { "$key: $value" }
			retrievePrefPropsRepository().set(key, value?.toString())
			return true
		}

		// not supported by the database backing
		override fun setValues(entries: Map<String, String>): Boolean = false

		override fun getList(key: String, vararg defaultValues: String): List<String> =
			retrievePrefPropsRepository().getList(key).filterNotNull().toMutableList().apply {
				// An empty stored list is replaced by the defaults, so it reads the same as no
				// list.
				if (isEmpty()) addAll(defaultValues.filterNotNull())
			}

		// not supported by the database backing
		override fun setList(key: String, vararg values: String): Boolean = false

		override fun addItem(key: String, value: String): Boolean {
			// Each list item is its own key, joined as "key.value" and stored with a null value.
			// For example, "tabs" and "a" give "tabs.a". This always reports true.
			retrievePrefPropsRepository().set(String.format("%1\$s.%2\$s", key, value), null)
			return true
		}

		/**
		 * True only when at least one stored row was deleted.
		 */
		override fun removeItem(key: String, value: String): Boolean =
			retrievePrefPropsRepository().delete(String.format("%1\$s.%2\$s", key, value)) > 0

		companion object
	}

	/**
	 * @param context the context to access the preferences
	 */
	class SharedPreferenceManager(context: Context) : DataManager(context) {
		/**
		 * The preferences are looked up on every access. Callers that loop keep a local copy.
		 */
		private val sharedPreferences: SharedPreferences
			get() = context.getSharedPreferences("tprops", Context.MODE_PRIVATE)

		override fun getValue(key: String, defaultStr: String?): String? =
			sharedPreferences.getString(key, defaultStr)

		override fun getValues(defaultValues: MutableMap<String, String?>): Map<String, String?> =
			defaultValues.also {
				val preferences = sharedPreferences
				// Each entry is overwritten with the stored string. A key missing from preferences
				// keeps its default.
				it.keys.forEach { k -> it[k] = preferences.getString(k, it[k]) }
			}

		override fun contains(key: String): Boolean = sharedPreferences.contains(key)

		override fun setValue(key: String, value: Any?): Boolean {
			debugLog { "$key: $value" }
			// commit writes synchronously and returns whether the write succeeded.
			return sharedPreferences.edit().putString(key, value?.toString()).commit()
		}

		override fun setValues(entries: Map<String, String>): Boolean =
			sharedPreferences.edit().also {
				entries.entries.forEach { e -> it.putString(e.key, e.value) }
			}.commit()

		override fun getList(key: String, vararg defaultValues: String): List<String> {
			// Stored as a set, so order is lost and duplicates collapse. The defaults apply only
			// when at least one is given.
			return sharedPreferences.getStringSet(
				key, defaultValues.takeIf { it.isNotEmpty() }?.toHashSet() ?: hashSetOf()
			)?.toTypedArray()?.toList().orEmpty()
		}

		override fun setList(key: String, vararg values: String): Boolean {
			return sharedPreferences.edit().putStringSet(key, HashSet(listOf(*values))).commit()
		}

		override fun addItem(key: String, value: String): Boolean {
			// The set from getStringSet is copied before changing it. If the value is already
			// present, nothing is written and true is returned.
			return sharedPreferences.getStringSet(key, setOf())?.toMutableSet()
				.orEmpty().toMutableSet()
				.let { !it.add(value) || sharedPreferences.edit().putStringSet(key, it).commit() }
		}

		override fun removeItem(key: String, value: String): Boolean {
			// If the value is absent, nothing is written and true is returned.
			return sharedPreferences.getStringSet(key, setOf())?.toMutableSet()
				.orEmpty().toMutableSet()
				.let { !it.remove(value) || sharedPreferences.edit().putStringSet(key, it).commit() }
		}

		/**
		 * commit is used instead of apply, so the clear has finished before this returns.
		 */
		@SuppressLint("ApplySharedPref")
		override fun wipe() {
			// ensure sync access
			sharedPreferences.edit().clear().commit()
		}

		companion object
	}

	companion object {
		/**
		 * @param backing the writing paradigm for the props
		 * @param context the context to retrieve the manager
		 * @return the preference manager to get values for the preferences
		 */
		@JvmStatic
		fun of(backing: Byte, context: Context): DataManager = when {
			// Only 1 selects shared preferences. Any other byte gets the database manager.
			backing == PrefLiterals.Backing.SHAREDPREFS -> SharedPreferenceManager(context)
			backing == PrefLiterals.Backing.DATABASE -> DataManager.DatabaseManager(context)
			else -> DatabaseManager(context)
		}

		/** The manager of the database-backed props ([PrefLiterals.Backing.DATABASE]). */
		fun of(context: Context): DataManager = of(PrefLiterals.Backing.DATABASE, context)
	}
}
