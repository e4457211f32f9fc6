/*
 * Formats a destructive-migration notice from the database's version and path; both are read each
 * time it is invoked, not when the object is built.
 */
package com.torbelix.android.repo.main

import androidx.sqlite.db.SupportSQLiteDatabase

internal class DatabaseDestructiveMigrationMessage(
    private val database: SupportSQLiteDatabase
): () -> Any {

    override fun invoke(): Any
            = "database v${database.version} destructive migration at ${database.path}!"

}
