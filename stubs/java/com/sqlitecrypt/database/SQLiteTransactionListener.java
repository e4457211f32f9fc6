// Stand-in for the encrypted-SQLite library's SQLiteTransactionListener (com.sqlitecrypt.database), which no
// registry serves: the same callbacks as android.database.sqlite's listener, to which the stand-in hands them.
package com.sqlitecrypt.database;

public interface SQLiteTransactionListener {

    void onBegin();

    void onCommit();

    void onRollback();
}
