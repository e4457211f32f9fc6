// Stand-in for the encrypted-SQLite library's SQLException (com.sqlitecrypt), which no registry serves. The
// stand-in database hands every call to android.database.sqlite and raises its failures as this type, so the
// callers' catch blocks see them; it is an android.database.SQLException as well.
package com.sqlitecrypt;

public class SQLException extends android.database.SQLException {

    public SQLException() {
        super();
    }

    public SQLException(String error) {
        super(error);
    }

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
