// Stand-in for the encrypted-SQLite library's Cursor (com.sqlitecrypt), which no registry serves: an
// android.database.Cursor, as the stand-in database returns them.
package com.sqlitecrypt;

public interface Cursor extends android.database.Cursor {
}
