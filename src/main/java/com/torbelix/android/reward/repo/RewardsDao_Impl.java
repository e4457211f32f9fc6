package com.torbelix.android.reward.repo;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torbelix.android.repo.DateConverter;
import com.torbelix.android.repo.DurationConverter;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class RewardsDao_Impl extends RewardsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DealEntity> __insertionAdapterOfDealEntity;

  private final EntityInsertionAdapter<RewardEntity> __insertionAdapterOfRewardEntity;

  private final EntityInsertionAdapter<UnprocessedRewardEntity> __insertionAdapterOfUnprocessedRewardEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearDeals;

  private final SharedSQLiteStatement __preparedStmtOfDeactivateRewards;

  private final SharedSQLiteStatement __preparedStmtOfClearRewards;

  private final SharedSQLiteStatement __preparedStmtOfClearSummaries;

  private final SharedSQLiteStatement __preparedStmtOfClearUnprocessed;

  private final SharedSQLiteStatement __preparedStmtOfProcessReward;

  private final SharedSQLiteStatement __preparedStmtOfSetSummaryValue;

  public RewardsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDealEntity = new EntityInsertionAdapter<DealEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `deals` (`deal_code`,`promo_code`,`user_code`,`link`,`description`,`duration`,`period`,`starts_at`,`ends_at`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DealEntity entity) {
        if (entity.getDealCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDealCode());
        }
        if (entity.getPromoCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPromoCode());
        }
        if (entity.getUserCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserCode());
        }
        if (entity.getLink() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLink());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        statement.bindLong(6, entity.getDuration());
        final String _tmp = DurationConverter.INSTANCE.toString(entity.getPeriod());
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp);
        }
        final long _tmp_1 = DateConverter.INSTANCE.toTimestamp(entity.getStartsAt());
        statement.bindLong(8, _tmp_1);
        final long _tmp_2 = DateConverter.INSTANCE.toTimestamp(entity.getEndsAt());
        statement.bindLong(9, _tmp_2);
        statement.bindLong(10, entity.getId());
        statement.bindLong(11, entity.getState());
        final long _tmp_3 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(12, _tmp_3);
      }
    };
    this.__insertionAdapterOfRewardEntity = new EntityInsertionAdapter<RewardEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `reward_history` (`deal_id`,`user_id`,`description`,`role`,`duration`,`period`,`starts_at`,`ends_at`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RewardEntity entity) {
        statement.bindLong(1, entity.getDealId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getRole() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRole());
        }
        statement.bindLong(5, entity.getDuration());
        final String _tmp = DurationConverter.INSTANCE.toString(entity.getPeriod());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final long _tmp_1 = DateConverter.INSTANCE.toTimestamp(entity.getStartsAt());
        statement.bindLong(7, _tmp_1);
        final long _tmp_2 = DateConverter.INSTANCE.toTimestamp(entity.getEndsAt());
        statement.bindLong(8, _tmp_2);
        statement.bindLong(9, entity.getId());
        statement.bindLong(10, entity.getState());
        final long _tmp_3 = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(11, _tmp_3);
      }
    };
    this.__insertionAdapterOfUnprocessedRewardEntity = new EntityInsertionAdapter<UnprocessedRewardEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `rewards_unprocessed` (`deal_id`,`user_id`,`description`,`role`,`duration`,`_id`,`active`,`cr_time`) VALUES (?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UnprocessedRewardEntity entity) {
        statement.bindLong(1, entity.getDealId());
        statement.bindLong(2, entity.getUserId());
        if (entity.getDescription() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDescription());
        }
        if (entity.getRole() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRole());
        }
        statement.bindLong(5, entity.getDuration());
        statement.bindLong(6, entity.getId());
        statement.bindLong(7, entity.getState());
        final long _tmp = DateConverter.INSTANCE.toTimestamp(entity.getCreationTime());
        statement.bindLong(8, _tmp);
      }
    };
    this.__preparedStmtOfClearDeals = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM deals";
        return _query;
      }
    };
    this.__preparedStmtOfDeactivateRewards = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE reward_history SET active = 0 WHERE active = 1";
        return _query;
      }
    };
    this.__preparedStmtOfClearRewards = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM reward_history";
        return _query;
      }
    };
    this.__preparedStmtOfClearSummaries = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM reward_summary";
        return _query;
      }
    };
    this.__preparedStmtOfClearUnprocessed = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rewards_unprocessed";
        return _query;
      }
    };
    this.__preparedStmtOfProcessReward = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rewards_unprocessed WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetSummaryValue = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "INSERT OR REPLACE INTO reward_summary(`key`, value) VALUES (?, ?)";
        return _query;
      }
    };
  }

  @Override
  public Object insertDeals(final List<DealEntity> deals,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDealEntity.insert(deals);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRewards(final List<RewardEntity> rewards,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRewardEntity.insert(rewards);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertUnprocessedReward(final UnprocessedRewardEntity unprocessed,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUnprocessedRewardEntity.insert(unprocessed);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object clearDeals(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearDeals.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearDeals.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deactivateRewards(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeactivateRewards.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeactivateRewards.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRewards(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRewards.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRewards.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearSummaries(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearSummaries.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearSummaries.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearUnprocessed(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnprocessed.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearUnprocessed.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object processReward(final long unprocessedId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfProcessReward.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, unprocessedId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfProcessReward.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setSummaryValue(final String key, final long value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSummaryValue.acquire();
        int _argIndex = 1;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, value);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeInsert();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetSummaryValue.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<String> loadReferralLink() {
    final String _sql = "SELECT (CASE WHEN link = '' THEN user_code ELSE link END) FROM deals WHERE deal_code = 'user-referer' LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"deals"}, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<DealEntity>> loadDeals() {
    final String _sql = "SELECT * FROM deals WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"deals"}, new Callable<List<DealEntity>>() {
      @Override
      @NonNull
      public List<DealEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDealCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deal_code");
          final int _cursorIndexOfPromoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_code");
          final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
          final List<DealEntity> _result = new ArrayList<DealEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DealEntity _item;
            final String _tmpDealCode;
            if (_cursor.isNull(_cursorIndexOfDealCode)) {
              _tmpDealCode = null;
            } else {
              _tmpDealCode = _cursor.getString(_cursorIndexOfDealCode);
            }
            final String _tmpPromoCode;
            if (_cursor.isNull(_cursorIndexOfPromoCode)) {
              _tmpPromoCode = null;
            } else {
              _tmpPromoCode = _cursor.getString(_cursorIndexOfPromoCode);
            }
            final String _tmpUserCode;
            if (_cursor.isNull(_cursorIndexOfUserCode)) {
              _tmpUserCode = null;
            } else {
              _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
            }
            final String _tmpLink;
            if (_cursor.isNull(_cursorIndexOfLink)) {
              _tmpLink = null;
            } else {
              _tmpLink = _cursor.getString(_cursorIndexOfLink);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final Duration _tmpPeriod;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPeriod);
            }
            _tmpPeriod = DurationConverter.INSTANCE.toDuration(_tmp);
            final Date _tmpStartsAt;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartsAt);
            _tmpStartsAt = DateConverter.INSTANCE.toDate(_tmp_1);
            final Date _tmpEndsAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndsAt);
            _tmpEndsAt = DateConverter.INSTANCE.toDate(_tmp_2);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final byte _tmpState;
            _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
            final Date _tmpCreationTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationTime);
            _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_3);
            _item = new DealEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpDealCode,_tmpPromoCode,_tmpUserCode,_tmpLink,_tmpDescription,_tmpDuration,_tmpPeriod,_tmpStartsAt,_tmpEndsAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<RewardEntity>> loadRewards() {
    final String _sql = "SELECT * FROM reward_history WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"reward_history"}, new Callable<List<RewardEntity>>() {
      @Override
      @NonNull
      public List<RewardEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDealId = CursorUtil.getColumnIndexOrThrow(_cursor, "deal_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "period");
          final int _cursorIndexOfStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "starts_at");
          final int _cursorIndexOfEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ends_at");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
          final List<RewardEntity> _result = new ArrayList<RewardEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RewardEntity _item;
            final long _tmpDealId;
            _tmpDealId = _cursor.getLong(_cursorIndexOfDealId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final Duration _tmpPeriod;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfPeriod)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfPeriod);
            }
            _tmpPeriod = DurationConverter.INSTANCE.toDuration(_tmp);
            final Date _tmpStartsAt;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfStartsAt);
            _tmpStartsAt = DateConverter.INSTANCE.toDate(_tmp_1);
            final Date _tmpEndsAt;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfEndsAt);
            _tmpEndsAt = DateConverter.INSTANCE.toDate(_tmp_2);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final byte _tmpState;
            _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
            final Date _tmpCreationTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationTime);
            _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp_3);
            _item = new RewardEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpDealId,_tmpUserId,_tmpDescription,_tmpRole,_tmpDuration,_tmpPeriod,_tmpStartsAt,_tmpEndsAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<UnprocessedRewardEntity> loadUnprocessedRewards() {
    final String _sql = "SELECT * FROM rewards_unprocessed";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"rewards_unprocessed"}, new Callable<UnprocessedRewardEntity>() {
      @Override
      @Nullable
      public UnprocessedRewardEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDealId = CursorUtil.getColumnIndexOrThrow(_cursor, "deal_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cr_time");
          final UnprocessedRewardEntity _result;
          if (_cursor.moveToFirst()) {
            final long _tmpDealId;
            _tmpDealId = _cursor.getLong(_cursorIndexOfDealId);
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpRole;
            if (_cursor.isNull(_cursorIndexOfRole)) {
              _tmpRole = null;
            } else {
              _tmpRole = _cursor.getString(_cursorIndexOfRole);
            }
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final byte _tmpState;
            _tmpState = (byte) (_cursor.getShort(_cursorIndexOfState));
            final Date _tmpCreationTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCreationTime);
            _tmpCreationTime = DateConverter.INSTANCE.toDate(_tmp);
            _result = new UnprocessedRewardEntity(_tmpId,_tmpState,_tmpCreationTime,_tmpDealId,_tmpUserId,_tmpDescription,_tmpRole,_tmpDuration);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Long> loadSummaryValue(final String key) {
    final String _sql = "SELECT COALESCE(value, 0) FROM reward_summary WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"reward_summary"}, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public long getSummaryValue(final String key) {
    final String _sql = "SELECT COALESCE(value, 0) FROM reward_summary WHERE `key` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxSummaryValueLike(final String key) {
    final String _sql = "SELECT COALESCE(MAX(value), 0) FROM reward_summary WHERE `key` LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
