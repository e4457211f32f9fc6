/*
 * Supplies a reusable Room statement that writes a name/value pair to tentamessaging; INSERT OR
 * REPLACE replaces a conflicting row instead of failing.
 */
package com.torbelix.android.messaging;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class InsertStatement extends SharedSQLiteStatement {
  public InsertStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "INSERT OR REPLACE INTO tentamessaging(name, value) VALUES(?, ?)";
    return _query;
  }
}
