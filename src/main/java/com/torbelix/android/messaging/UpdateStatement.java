/*
 * Supplies a reusable Room statement that sets the value of tentamessaging rows matching a name;
 * the first parameter is the new value and the second is the name.
 */
package com.torbelix.android.messaging;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStatement extends SharedSQLiteStatement {
  public UpdateStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "UPDATE tentamessaging SET value = ? WHERE name = ?";
    return _query;
  }
}
