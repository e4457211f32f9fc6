package com.torbelix.android.repo

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

abstract class RepositoryImpl<R : RoomDatabase> (
    val  application: Context,
    var  keyProvider: RepoKeyProvider,
): Repository

{
    // DATA
    var database : R?       = null
    // RepoThreadFactory gets the class name's lowercased first letter plus "db", e.g. "udb" for
    // UserRepo, and the one thread runs dumps in submit order.
    val executor : ExecutorService      = with(javaClass.simpleName) {
        Executors.newSingleThreadExecutor(
        RepoThreadFactory("${lowercase()[0]}db")
    ) }

    // MANAGEMENT
    val foreignKeysOn = MutableLiveData<Boolean>()

    override fun setForeignKeyCheck(on: Boolean) { try {
        database!!.compileStatement(
            "PRAGMA foreign_keys = ${if (on) "ON" else "OFF"};"
        ).apply {
            execute()
            close()
        }
        foreignKeysOn.postValue(on)
    } catch (e: Exception) {
        logError { e }
    } }

    // ENCRYPTION
    fun getDbKey(): CharArray? = keyProvider.getDbKey()
    // If database is null this returns before replacing keyProvider, so the old provider stays in
    // use.
    override fun changeEncryptionKey(keyProvider: RepoKeyProvider) {
        val dbKey = keyProvider.getDbKey()
        logInfo { "DBKEY changing on %s".format(database) }
        with(database) { if (this == null) {
            logWarn { "DBKEY changing FAIL, database null" }
            return
        } else {
            openHelper.writableDatabase
                .apply { (this as SQLiteDatabase).changePassword(dbKey) }
        } }
        keyProvider
            .also { this.keyProvider = it }
            .also { logInfo { "DBKEY changing SUCCESS" } }
    }

    // RUNTIME
    override fun peek() {}
    @Throws(IOException::class)
    override fun close() {
        database!!.close()
    }

    override fun debugDump(sql: String): Future<String>? =
    executor.submit(Callable { proceedDebugDump(sql) })

    // Runs the statement on this repository's database and writes each row as a line of
    // "column=value" pairs.
    private fun proceedDebugDump(sql: String): String = StringBuilder().apply {
        // Each row becomes one line, such as "id=1 name=a " followed by a newline.
        database!!.query(sql, null).use { cursor ->
            while (cursor.moveToNext()) {
                for (i in 0 until cursor.columnCount) {
                    append(cursor.getColumnName(i)).append('=').append(cursor.getString(i)).append(' ')
                }
                append('\n')
            }
        }
    }.toString()

    override fun rename(source: File?, dest: File?) {
        // renameTo runs only when both files are non-null, and the log reports the outcome and
        // whether each file exists afterwards.
        val success = source != null && dest != null && source.renameTo(dest)
        logDebug {
            "%1\$s \n\t source:  %2\$s [DOES %3\$s exist] \n\t destination %4\$s [DOES %5\$s exist]".format(
                success, source?.name, if (source?.exists() == true) "" else " NOT",
                dest?.name, if (dest?.exists() == true) "" else " NOT"
            )
        }
    }

    companion object {
        /**
         * Turns the char key into bytes for SQLCipher's Room open-helper factory.
         */
        fun getFactory(dbKey: CharArray): SupportSQLiteOpenHelper.Factory =
            SupportFactory(SQLiteDatabase.getBytes(dbKey))
    }
}
