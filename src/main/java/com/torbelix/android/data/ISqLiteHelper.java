package com.torbelix.android.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sqlitecrypt.database.SQLiteDatabase;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Gateway providing a writable SQLiteDatabase.
 */
public interface ISqLiteHelper {
	/**
	 * May return null, so callers must check.
	 */
	@Nullable
	SQLiteDatabase getWritableDatabase ();
	/**
	 * Closes the helper
	 */
	void close ();

	/** Marks a method as synced with a particular database */
	@Documented
	@Target(ElementType.METHOD)
	@Retention(RetentionPolicy.SOURCE)
	@interface SyncDB {
		/**
		 * Source-only marker, so it has no effect at runtime.
		 */
		enum DB {TENTA, PROPS}

		DB db ();
	}

	/**
	 * Factory for instantiating the helper
	 */
	final class Factory {

		/**
		 * @param name    The DB name; not used for the choice of helper
		 * @param context A context from which to obtain the helper
		 * @return The shared helper instance
		 */
		@NonNull
		public static ISqLiteHelper forName (@Nullable String name, @NonNull Context context) {

			// The name is ignored, and every call returns the same shared helper.
			return SqLiteHelper.getInstance(context);
		}
	}
}
