/*
 * The LoghubDatabase that Room opens. createOpenHelper gives RoomOpenHelper a delegate that
 * creates, validates and drops the loghub_events table and forwards lifecycle events to any
 * registered callbacks. createInvalidationTracker watches that one table. getEventDao lazily
 * builds one shared LoghubEventDao_Impl. clearAllTables empties the table and then compacts the
 * file.
 */
package com.gh.common.loghub;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room database holding the single loghub_events table, at schema version 1. Room finds this class
 * by name (LoghubDatabase + "_Impl") when LoghubDatabase.createDatabase builds the database.
 */
@SuppressWarnings("unchecked")
public final class LoghubDatabase_Impl extends LoghubDatabase {
  /**
   * Stored when the tables are created and compared on each open; LEGACY_HASH is also accepted as
   * a match.
   */
  private static final String IDENTITY_HASH = "f9b27040e694fbaf57d575aa287faa44";
  private static final String LEGACY_HASH = "08b0130082d1cde2f4298c578b2823d0";

  /**
   * Volatile, so the double-checked creation in getEventDao hands other threads a fully built DAO.
   */
  private volatile LoghubEventDao _loghubEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key, which is what the DAO's INSERT OR REPLACE overwrites by. All four
        // columns are NOT NULL TEXT, time included.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `loghub_events` (`id` TEXT NOT NULL, `time` TEXT NOT NULL, `content` TEXT NOT NULL, `logStore` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a destructive migration throws the table away. Callbacks are then told through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `loghub_events`");
        // mCallbacks is null when no callbacks were registered, so each loop is guarded.
        if (LoghubDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LoghubDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LoghubDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (LoghubDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LoghubDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LoghubDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run, so callbacks
        // already see an open, tracked database.
        LoghubDatabase_Impl.this.mDatabase = _db;
        LoghubDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (LoghubDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = LoghubDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            LoghubDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes each expected column by its name, type, NOT NULL flag and primary-key position
        // (only id is 1). This is compared with what SQLite reports for the table, and any
        // difference fails the open with both descriptions in the message.
        final HashMap<String, TableInfo.Column> _columnsLoghubEvents = new HashMap<String, TableInfo.Column>(4);
        _columnsLoghubEvents.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsLoghubEvents.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, 1));
        _columnsLoghubEvents.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        _columnsLoghubEvents.put("logStore", new TableInfo.Column("logStore", "TEXT", true, 0, null, 1));
        // Empty sets, so the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoghubEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoghubEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoghubEvents = new TableInfo("loghub_events", _columnsLoghubEvents, _foreignKeysLoghubEvents, _indicesLoghubEvents);
        final TableInfo _existingLoghubEvents = TableInfo.read(_db, "loghub_events");
        if (! _infoLoghubEvents.equals(_existingLoghubEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "loghub_events(com.gh.common.loghub.LoghubEvent).\n"
                  + " Expected:\n" + _infoLoghubEvents + "\n"
                  + " Found:\n" + _existingLoghubEvents);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, IDENTITY_HASH, LEGACY_HASH);
    // The file name is taken from the configuration that Room passes in.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker observes only loghub_events.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "loghub_events");
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread, because it writes and vacuums the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `loghub_events`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction has ended. A full WAL checkpoint and then VACUUM give the freed
      // pages back. VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LoghubEventDao getEventDao() {
    // Fast path without a lock once the DAO exists.
    if (_loghubEventDao != null) {
      return _loghubEventDao;
    } else {
      // The second check under the lock stops two threads from each creating a DAO.
      synchronized(this) {
        if (_loghubEventDao == null) {
          _loghubEventDao = new LoghubEventDao_Impl(this);
        }
        return _loghubEventDao;
      }
    }
  }
}
