/*
 * Builds the SQLite store behind PropsDatabase: three tables, tentaglobal, preference and vpn,
 * each holding unique name keys with nullable text values. createOpenHelper gives Room a delegate
 * that creates, drops, validates and opens the schema at version 6, and the base class opens the
 * helper it returns. On open, onOpen stores the connection and starts the invalidation tracker,
 * which watches the same three tables. Each table's DAO is built the first time it is asked for
 * and kept for the life of this object, and clearAllTables empties all three tables in one
 * transaction before compacting the file.
 */
package com.torbelix.android.repo.props

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torbelix.android.repo.props.dao.GlobalPropsDao
import com.torbelix.android.repo.props.dao.GlobalPropsDao_Impl
import com.torbelix.android.repo.props.dao.PrefPropsDao
import com.torbelix.android.repo.props.dao.PrefPropsDao_Impl
import com.torbelix.android.repo.props.dao.VpnPropsDao
import com.torbelix.android.repo.props.dao.VpnPropsDao_Impl

@Suppress(names = ["ClassName", "PropertyName"])
class PropsDatabase_Impl : PropsDatabase() {
  /**
   * Built on the first global() call, and the same holds for the two DAOs below. The default
   * synchronized mode of lazy means threads that ask at the same moment still share one instance.
   */
  private val _globalPropsDao: Lazy<GlobalPropsDao> = lazy {
    GlobalPropsDao_Impl(this)
  }

  private val _prefPropsDao: Lazy<PrefPropsDao> = lazy {
    PrefPropsDao_Impl(this)
  }

  private val _vpnPropsDao: Lazy<VpnPropsDao> = lazy {
    VpnPropsDao_Impl(this)
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper compares the 6 with the version stored in the file to choose between creating
    // the tables, migrating them or opening the file as it is. The first string after the delegate
    // is the identity hash, which is also written into room_master_table. The second is another
    // hash that RoomOpenHelper accepts in its place.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(6) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each table pairs an autoincrement _id with a unique index on name, so a name appears at
        // most once per table. Inserting a duplicate name fails unless the statement picks a
        // conflict strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tentaglobal` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tentaglobal_name` ON `tentaglobal` (`name`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `preference` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preference_name` ON `preference` (`name`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `vpn` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `value` TEXT)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_vpn_name` ON `vpn` (`name`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash, and RoomOpenHelper reads it on later opens to tell
        // whether the file matches this schema. INSERT OR REPLACE keeps that a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a46184286732720ef89b43268aaf603b')")
      }

      // Runs on a destructive migration. It removes the three data tables and then calls
      // onDestructiveMigration on each registered callback. mCallbacks can be null when no
      // callbacks were registered, so it is checked first.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `tentaglobal`")
        db.execSQL("DROP TABLE IF EXISTS `preference`")
        db.execSQL("DROP TABLE IF EXISTS `vpn`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onDestructiveMigration(db)
          }
        }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The order matters here. The connection is recorded first, then the invalidation tracker
        // installs its tracking on it, and only after that do user callbacks get the open
        // database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks[_i].onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration step so that full-text-search sync triggers are removed before
        // tables change. The onPostMigrate hook below does nothing.
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of each table and compares it with what read() finds in the
      // file, one table at a time. It returns at the first mismatch, with both descriptions in the
      // message. A valid result needs all three tables to match.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTentaglobal: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // The arguments are name, declared type, not-null flag, primary-key position and default
        // value. _id is at key position 1, while name and value have 0, meaning they are not part
        // of the key. value is the only column allowed to be null.
        _columnsTentaglobal.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTentaglobal.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTentaglobal.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTentaglobal: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesTentaglobal: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The expected index must be unique, cover only name in ascending order, and carry the
        // exact name createAllTables gave it. Any difference makes equals fail.
        _indicesTentaglobal.add(TableInfo.Index("index_tentaglobal_name", true, listOf("name"), listOf("ASC")))
        val _infoTentaglobal: TableInfo = TableInfo("tentaglobal", _columnsTentaglobal, _foreignKeysTentaglobal, _indicesTentaglobal)
        val _existingTentaglobal: TableInfo = read(db, "tentaglobal")
        if (!_infoTentaglobal.equals(_existingTentaglobal)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tentaglobal(com.torbelix.android.repo.props.entities.GlobalPropsEntity).
              | Expected:
              |""".trimMargin() + _infoTentaglobal + """
              |
              | Found:
              |""".trimMargin() + _existingTentaglobal)
        }
        val _columnsPreference: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPreference.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreference.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPreference.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPreference: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPreference: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesPreference.add(TableInfo.Index("index_preference_name", true, listOf("name"), listOf("ASC")))
        val _infoPreference: TableInfo = TableInfo("preference", _columnsPreference, _foreignKeysPreference, _indicesPreference)
        val _existingPreference: TableInfo = read(db, "preference")
        if (!_infoPreference.equals(_existingPreference)) {
          return RoomOpenHelper.ValidationResult(false, """
              |preference(com.torbelix.android.repo.props.entities.PreferencePropsEntity).
              | Expected:
              |""".trimMargin() + _infoPreference + """
              |
              | Found:
              |""".trimMargin() + _existingPreference)
        }
        val _columnsVpn: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsVpn.put("_id", TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVpn.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVpn.put("value", TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVpn: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesVpn: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesVpn.add(TableInfo.Index("index_vpn_name", true, listOf("name"), listOf("ASC")))
        val _infoVpn: TableInfo = TableInfo("vpn", _columnsVpn, _foreignKeysVpn, _indicesVpn)
        val _existingVpn: TableInfo = read(db, "vpn")
        if (!_infoVpn.equals(_existingVpn)) {
          return RoomOpenHelper.ValidationResult(false, """
              |vpn(com.torbelix.android.repo.props.entities.VpnPropsEntity).
              | Expected:
              |""".trimMargin() + _infoVpn + """
              |
              | Found:
              |""".trimMargin() + _existingVpn)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }
    , "a46184286732720ef89b43268aaf603b", "a53b741e6f8fe464426222fc7cc070c6")
    // The helper takes its file name and context from config and uses the callback above, so
    // create, migrate, validate and open all pass through that delegate. The factory in config
    // decides which SQLite implementation is used.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow-table or view mappings are given, so change notices come only from writes to these
    // three tables, matched by name.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tentaglobal", "preference", "vpn")
  }

  override fun clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls all
      // three deletes back.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `tentaglobal`")
      _db.execSQL("DELETE FROM `preference`")
      _db.execSQL("DELETE FROM `vpn`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A full WAL checkpoint moves the logged pages into the main file before VACUUM rebuilds it
      // to give back the freed space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses to run VACUUM inside a transaction. When the caller holds an outer
      // transaction, the file is therefore left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so the base class
   * can match them against the converters given when the database is built.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(GlobalPropsDao::class.java, GlobalPropsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PrefPropsDao::class.java, PrefPropsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VpnPropsDao::class.java, VpnPropsDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The returned list is empty, so a file at an older version needs a migration given to the
   * builder or a destructive rebuild through dropAllTables.
   */
  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same DAO instance on every call, created on the first call.
   */
  public override fun global(): GlobalPropsDao = _globalPropsDao.value

  public override fun pref(): PrefPropsDao = _prefPropsDao.value

  public override fun vpn(): VpnPropsDao = _vpnPropsDao.value
}
