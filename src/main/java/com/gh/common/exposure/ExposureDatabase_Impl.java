/*
 * Room database implementation for exposure events, holding one table, exposureEvent, keyed by a
 * text id. createOpenHelper builds the SQLite helper whose callback creates, drops, validates and
 * opens schema version 1. createInvalidationTracker registers that table for change notifications,
 * clearAllTables empties it, and exposureEventDao lazily builds one DAO shared by all callers. On
 * open, the callback stores the database and starts invalidation tracking before any user callback
 * runs.
 */
package com.gh.common.exposure;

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

@SuppressWarnings("unchecked")
public final class ExposureDatabase_Impl extends ExposureDatabase {
  /**
   * volatile so the double-checked lazy creation in exposureEventDao publishes a fully built DAO
   * to other threads.
   */
  private volatile ExposureEventDao _exposureEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) fixes schema version 1. The first hash string passed after the delegate must
    // equal the one written into room_master_table in createAllTables, because RoomOpenHelper
    // compares it with the stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only eTrace may be null. time is stored as INTEGER, and id is the sole primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exposureEvent` (`payload` TEXT NOT NULL, `source` TEXT NOT NULL, `eTrace` TEXT, `event` TEXT NOT NULL, `meta` TEXT NOT NULL, `time` INTEGER NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on one fixed id keeps exactly one identity-hash row, however often
        // this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b3ca2c436647104b420414061a80587')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration: the table is dropped, then each registered callback is
        // told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `exposureEvent`");
        if (ExposureDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ExposureDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ExposureDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (ExposureDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ExposureDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ExposureDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker set up before user onOpen callbacks
        // run, so those callbacks see a fully initialised database.
        ExposureDatabase_Impl.this.mDatabase = _db;
        ExposureDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ExposureDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ExposureDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ExposureDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema. The Column arguments are name, type, notNull, primary-key position (1
        // only for id), default value and origin. An exact match is required against what
        // TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsExposureEvent = new HashMap<String, TableInfo.Column>(7);
        _columnsExposureEvent.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        _columnsExposureEvent.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, 1));
        _columnsExposureEvent.put("eTrace", new TableInfo.Column("eTrace", "TEXT", false, 0, null, 1));
        _columnsExposureEvent.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        _columnsExposureEvent.put("meta", new TableInfo.Column("meta", "TEXT", true, 0, null, 1));
        _columnsExposureEvent.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsExposureEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExposureEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExposureEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExposureEvent = new TableInfo("exposureEvent", _columnsExposureEvent, _foreignKeysExposureEvent, _indicesExposureEvent);
        final TableInfo _existingExposureEvent = TableInfo.read(_db, "exposureEvent");
        // Any mismatch in columns, nullability, key, foreign keys or indices fails validation, and
        // the message lists both the expected and the found table.
        if (! _infoExposureEvent.equals(_existingExposureEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "exposureEvent(com.gh.common.exposure.ExposureEvent).\n"
                  + " Expected:\n" + _infoExposureEvent + "\n"
                  + " Found:\n" + _existingExposureEvent);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9b3ca2c436647104b420414061a80587", "d7398c8b9a1bc91d653bb196bb519efd");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables and no views, only exposureEvent is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exposureEvent");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction so that either every row is removed or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `exposureEvent`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint runs first so VACUUM can reclaim the space. VACUUM cannot run inside a
      // transaction, so it is skipped while an outer transaction is still open after this nested
      // one ends.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ExposureEventDao exposureEventDao() {
    // Fast path without locking. The synchronized block checks again so concurrent first callers
    // still create only one ExposureEventDao_Impl.
    if (_exposureEventDao != null) {
      return _exposureEventDao;
    } else {
      synchronized(this) {
        if(_exposureEventDao == null) {
          _exposureEventDao = new ExposureEventDao_Impl(this);
        }
        return _exposureEventDao;
      }
    }
  }
}
