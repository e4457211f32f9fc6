/*
 * A concrete NotificationDao that only keeps the RoomDatabase it is constructed with.
 */
package com.torbelix.android.repo.main.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDao_Impl extends NotificationDao {
  private final RoomDatabase db;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }
}
