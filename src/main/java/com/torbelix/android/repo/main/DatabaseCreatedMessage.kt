/*
 * Builds a text message from the database's current version and file path, read only at invoke
 * time and not at construction.
 */
package com.torbelix.android.repo.main

import androidx.sqlite.db.SupportSQLiteDatabase

internal class DatabaseCreatedMessage(private val database: SupportSQLiteDatabase): () -> Any {

    override fun invoke(): Any
            = "database v${database.version} created at ${database.path}!"

}
