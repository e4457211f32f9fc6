/*
 * Supplies a reusable Room statement that deletes each tentamessaging row whose name equals its
 * one bound parameter; MessagingDao_Impl binds it and runs it.
 */
package com.torbelix.android.messaging;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
  public DeleteStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from tentamessaging where name = ?";
    return _query;
  }
}
