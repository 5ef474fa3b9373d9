/*
 * Implements the Room database behind five local history tables: answers, articles, news, games
 * and videos. createOpenHelper wraps a RoomOpenHelper delegate that creates the tables on first
 * open, drops them on destructive migration, checks the on-disk schema against the expected
 * columns, and records the open database before change tracking starts. createInvalidationTracker
 * lists the same five table names, so observers can be told when those tables change. Each DAO
 * getter builds its implementation on first use and caches it in a volatile field, and
 * clearAllTables empties every table in one transaction before compacting the file.
 */
package com.gh.common.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gh.gamecenter.room.dao.AnswerHistoryDao;
import com.gh.gamecenter.room.dao.AnswerHistoryDao_Impl;
import com.gh.gamecenter.room.dao.ArticleHistoryDao;
import com.gh.gamecenter.room.dao.ArticleHistoryDao_Impl;
import com.gh.gamecenter.room.dao.GameDao;
import com.gh.gamecenter.room.dao.GameDao_Impl;
import com.gh.gamecenter.room.dao.NewsHistoryDao;
import com.gh.gamecenter.room.dao.NewsHistoryDao_Impl;
import com.gh.gamecenter.room.dao.VideoHistoryDao;
import com.gh.gamecenter.room.dao.VideoHistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass of HistoryDatabase that supplies the open helper, the invalidation tracker,
 * table clearing and one getter for each abstract DAO; the `this` passed to each DAO constructor
 * ties the DAO to this database instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryDatabase_Impl extends HistoryDatabase {
  // Each DAO field stays null until its getter first runs and is then reused for the life of this
  // database; volatile lets the unlocked first read in each getter see an instance published by
  // another thread.
  private volatile AnswerHistoryDao _answerHistoryDao;

  private volatile ArticleHistoryDao _articleHistoryDao;

  private volatile NewsHistoryDao _newsHistoryDao;

  private volatile GameDao _gameDao;

  private volatile VideoHistoryDao _videoHistoryDao;

  // Builds the open helper for schema version 7.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings passed after the delegate let RoomOpenHelper compare the identity hash
    // stored in room_master_table with the one this schema expects when the file is opened;
    // createAllTables writes the first of them, so the two must be kept equal.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Creates all tables and stores the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AnswerEntity is the only table keyed by a column named primaryKey rather than id. Its
        // nullable columns (communityId, id, sequenceId, brief, articleTitle, communityName, time)
        // must match the notNull=false entries in onValidateSchema exactly, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnswerEntity` (`primaryKey` TEXT NOT NULL, `communityId` TEXT, `orderTag` INTEGER NOT NULL, `id` TEXT, `sequenceId` TEXT, `brief` TEXT, `articleTitle` TEXT, `images` TEXT NOT NULL, `videos` TEXT NOT NULL, `vote` INTEGER NOT NULL, `user` TEXT NOT NULL, `questions` TEXT NOT NULL, `communityName` TEXT, `commentCount` INTEGER NOT NULL, `active` INTEGER NOT NULL, `type` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`primaryKey`))");
        // Unlike the other tables, ArticleEntity stores time as nullable TEXT, and
        // onValidateSchema expects TEXT for it as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleEntity` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `brief` TEXT NOT NULL, `active` INTEGER NOT NULL, `orderTag` INTEGER NOT NULL, `videos` TEXT NOT NULL, `count` TEXT NOT NULL, `community` TEXT NOT NULL, `time` TEXT, `user` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsEntity` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `publishOn` INTEGER NOT NULL, `thumb` TEXT, `thumbnail` TEXT, `intro` TEXT, `views` INTEGER NOT NULL, `link` TEXT, `gameName` TEXT, `overtime` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `active` INTEGER NOT NULL, `orderTag` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryGameEntity` (`id` TEXT NOT NULL, `icon` TEXT, `iconSubscript` TEXT, `name` TEXT, `brief` TEXT, `tag` TEXT, `isLibaoExist` INTEGER NOT NULL, `tagStyle` TEXT NOT NULL, `orderTag` INTEGER NOT NULL, `des` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyVideoEntity` (`id` TEXT NOT NULL, `poster` TEXT NOT NULL, `url` TEXT NOT NULL, `vote` INTEGER NOT NULL, `length` INTEGER NOT NULL, `status` TEXT NOT NULL, `title` TEXT NOT NULL, `commentCount` INTEGER NOT NULL, `user` TEXT NOT NULL, `time` INTEGER NOT NULL, `videoStreamRecord` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is created alongside the data tables but is missing from
        // dropAllTables, clearAllTables and the invalidation tracker, so it outlives a destructive
        // migration or a clear.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed primary key with INSERT OR REPLACE means the table only ever holds one row, so
        // running create again overwrites the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e277514ef8d9e32fbe26e41dd34933a5')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five data tables are dropped. IF EXISTS lets this run against a file where some
        // of them were never created.
        _db.execSQL("DROP TABLE IF EXISTS `AnswerEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `ArticleEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `NewsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryGameEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MyVideoEntity`");
        // mCallbacks may be null when no callbacks were added, hence the guard. The indexed loop
        // calls the callbacks in list order.
        if (HistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HistoryDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (HistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HistoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database, sets up invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before internalInitInvalidationTracker and before the user
        // callbacks run, so anything they do through this database already sees the opened
        // connection.
        HistoryDatabase_Impl.this.mDatabase = _db;
        HistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (HistoryDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = HistoryDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            HistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before a migration.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room installs to keep FTS tables in sync, so a migration's table
        // changes are not blocked by them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks that every table matches the expected schema.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 17 equals the number of columns put below. In each TableInfo.Column, the
        // boolean is the NOT NULL flag and the integer after it is the column's position in the
        // primary key, 1 for primaryKey and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsAnswerEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsAnswerEntity.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, 1));
        _columnsAnswerEntity.put("communityId", new TableInfo.Column("communityId", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("orderTag", new TableInfo.Column("orderTag", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("sequenceId", new TableInfo.Column("sequenceId", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("brief", new TableInfo.Column("brief", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("articleTitle", new TableInfo.Column("articleTitle", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("videos", new TableInfo.Column("videos", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("questions", new TableInfo.Column("questions", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("communityName", new TableInfo.Column("communityName", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
        // No foreign keys or indices are declared for any table, so both sets are empty. A table
        // on disk that has an index would still compare unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerEntity = new TableInfo("AnswerEntity", _columnsAnswerEntity, _foreignKeysAnswerEntity, _indicesAnswerEntity);
        // TableInfo.read takes the table's actual columns from the open database, and equals then
        // compares them with the expected set above.
        final TableInfo _existingAnswerEntity = TableInfo.read(_db, "AnswerEntity");
        // Checks run in table order, and the method returns at the first mismatch, so the message
        // names only that table, with the expected and found descriptions so the differing column
        // can be spotted.
        if (! _infoAnswerEntity.equals(_existingAnswerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AnswerEntity(com.gh.gamecenter.qa.entity.AnswerEntity).\n"
                  + " Expected:\n" + _infoAnswerEntity + "\n"
                  + " Found:\n" + _existingAnswerEntity);
        }
        // Ten columns, keyed by id. count and community are NOT NULL TEXT here, while time is the
        // only nullable column.
        final HashMap<String, TableInfo.Column> _columnsArticleEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsArticleEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsArticleEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsArticleEntity.put("brief", new TableInfo.Column("brief", "TEXT", true, 0, null, 1));
        _columnsArticleEntity.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsArticleEntity.put("orderTag", new TableInfo.Column("orderTag", "INTEGER", true, 0, null, 1));
        _columnsArticleEntity.put("videos", new TableInfo.Column("videos", "TEXT", true, 0, null, 1));
        _columnsArticleEntity.put("count", new TableInfo.Column("count", "TEXT", true, 0, null, 1));
        _columnsArticleEntity.put("community", new TableInfo.Column("community", "TEXT", true, 0, null, 1));
        _columnsArticleEntity.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsArticleEntity.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleEntity = new TableInfo("ArticleEntity", _columnsArticleEntity, _foreignKeysArticleEntity, _indicesArticleEntity);
        final TableInfo _existingArticleEntity = TableInfo.read(_db, "ArticleEntity");
        if (! _infoArticleEntity.equals(_existingArticleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ArticleEntity(com.gh.gamecenter.qa.entity.ArticleEntity).\n"
                  + " Expected:\n" + _infoArticleEntity + "\n"
                  + " Found:\n" + _existingArticleEntity);
        }
        // Fourteen columns, keyed by id. publishOn, views, overtime, priority, active and orderTag
        // are the NOT NULL INTEGER ones; every TEXT column except id is nullable.
        final HashMap<String, TableInfo.Column> _columnsNewsEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsNewsEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsNewsEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("publishOn", new TableInfo.Column("publishOn", "INTEGER", true, 0, null, 1));
        _columnsNewsEntity.put("thumb", new TableInfo.Column("thumb", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("intro", new TableInfo.Column("intro", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, 1));
        _columnsNewsEntity.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
        _columnsNewsEntity.put("overtime", new TableInfo.Column("overtime", "INTEGER", true, 0, null, 1));
        _columnsNewsEntity.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, 1));
        _columnsNewsEntity.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsNewsEntity.put("orderTag", new TableInfo.Column("orderTag", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsEntity = new TableInfo("NewsEntity", _columnsNewsEntity, _foreignKeysNewsEntity, _indicesNewsEntity);
        final TableInfo _existingNewsEntity = TableInfo.read(_db, "NewsEntity");
        if (! _infoNewsEntity.equals(_existingNewsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "NewsEntity(com.gh.gamecenter.entity.NewsEntity).\n"
                  + " Expected:\n" + _infoNewsEntity + "\n"
                  + " Found:\n" + _existingNewsEntity);
        }
        // Ten columns, keyed by id. isLibaoExist, tagStyle and orderTag are the only NOT NULL
        // columns besides the key.
        final HashMap<String, TableInfo.Column> _columnsHistoryGameEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsHistoryGameEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsHistoryGameEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsHistoryGameEntity.put("iconSubscript", new TableInfo.Column("iconSubscript", "TEXT", false, 0, null, 1));
        _columnsHistoryGameEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsHistoryGameEntity.put("brief", new TableInfo.Column("brief", "TEXT", false, 0, null, 1));
        _columnsHistoryGameEntity.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsHistoryGameEntity.put("isLibaoExist", new TableInfo.Column("isLibaoExist", "INTEGER", true, 0, null, 1));
        _columnsHistoryGameEntity.put("tagStyle", new TableInfo.Column("tagStyle", "TEXT", true, 0, null, 1));
        _columnsHistoryGameEntity.put("orderTag", new TableInfo.Column("orderTag", "INTEGER", true, 0, null, 1));
        _columnsHistoryGameEntity.put("des", new TableInfo.Column("des", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryGameEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryGameEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryGameEntity = new TableInfo("HistoryGameEntity", _columnsHistoryGameEntity, _foreignKeysHistoryGameEntity, _indicesHistoryGameEntity);
        final TableInfo _existingHistoryGameEntity = TableInfo.read(_db, "HistoryGameEntity");
        if (! _infoHistoryGameEntity.equals(_existingHistoryGameEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryGameEntity(com.gh.gamecenter.entity.HistoryGameEntity).\n"
                  + " Expected:\n" + _infoHistoryGameEntity + "\n"
                  + " Found:\n" + _existingHistoryGameEntity);
        }
        // Eleven columns, keyed by id, and every one of them is NOT NULL, matching the CREATE
        // statement for MyVideoEntity.
        final HashMap<String, TableInfo.Column> _columnsMyVideoEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsMyVideoEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsMyVideoEntity.put("poster", new TableInfo.Column("poster", "TEXT", true, 0, null, 1));
        _columnsMyVideoEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
        _columnsMyVideoEntity.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0, null, 1));
        _columnsMyVideoEntity.put("length", new TableInfo.Column("length", "INTEGER", true, 0, null, 1));
        _columnsMyVideoEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsMyVideoEntity.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMyVideoEntity.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, 1));
        _columnsMyVideoEntity.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        _columnsMyVideoEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsMyVideoEntity.put("videoStreamRecord", new TableInfo.Column("videoStreamRecord", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyVideoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyVideoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyVideoEntity = new TableInfo("MyVideoEntity", _columnsMyVideoEntity, _foreignKeysMyVideoEntity, _indicesMyVideoEntity);
        final TableInfo _existingMyVideoEntity = TableInfo.read(_db, "MyVideoEntity");
        if (! _infoMyVideoEntity.equals(_existingMyVideoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "MyVideoEntity(com.gh.gamecenter.entity.MyVideoEntity).\n"
                  + " Expected:\n" + _infoMyVideoEntity + "\n"
                  + " Found:\n" + _existingMyVideoEntity);
        }
        // Reached only when all five tables matched, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e277514ef8d9e32fbe26e41dd34933a5", "752cc89a4126972a05501fba528e86b4");
    // configuration.name becomes the database file name; with a null name the support library
    // opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the helper, and the RoomOpenHelper callback above then handles
    // create, open, migrate and validate for it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks changes on all history tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is an FTS table with a shadow table and no views
    // are declared. The table names passed next must match the CREATE TABLE names exactly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AnswerEntity","ArticleEntity","NewsEntity","HistoryGameEntity","MyVideoEntity");
  }

  // Deletes all rows from every table, then checkpoints and vacuums the database.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super rather than _db lets Room's own transaction handling, including change
      // tracking, take part. If any DELETE throws, setTransactionSuccessful is skipped and
      // endTransaction rolls all five back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AnswerEntity`");
      _db.execSQL("DELETE FROM `ArticleEntity`");
      _db.execSQL("DELETE FROM `NewsEntity`");
      _db.execSQL("DELETE FROM `HistoryGameEntity`");
      _db.execSQL("DELETE FROM `MyVideoEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint is closed at once because only its side effect is needed: writing
      // the log back into the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If clearAllTables runs inside an outer
      // transaction, endTransaction above does not finish it, so the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read returns the cached DAO quickly, and the second null
  // check under the lock keeps two racing threads from each building an AnswerHistoryDao_Impl.
  @Override
  public AnswerHistoryDao getAnswerHistoryDao() {
    if (_answerHistoryDao != null) {
      return _answerHistoryDao;
    } else {
      synchronized(this) {
        if(_answerHistoryDao == null) {
          _answerHistoryDao = new AnswerHistoryDao_Impl(this);
        }
        return _answerHistoryDao;
      }
    }
  }

  // Same lazy pattern; every DAO getter locks on this database, so they serialize only against
  // each other and other code that synchronizes on it.
  @Override
  public ArticleHistoryDao getArticleHistoryDao() {
    if (_articleHistoryDao != null) {
      return _articleHistoryDao;
    } else {
      synchronized(this) {
        if(_articleHistoryDao == null) {
          _articleHistoryDao = new ArticleHistoryDao_Impl(this);
        }
        return _articleHistoryDao;
      }
    }
  }

  // Returns the one NewsHistoryDao_Impl for this database, building it on the first call.
  @Override
  public NewsHistoryDao getNewsHistoryDao() {
    if (_newsHistoryDao != null) {
      return _newsHistoryDao;
    } else {
      synchronized(this) {
        if(_newsHistoryDao == null) {
          _newsHistoryDao = new NewsHistoryDao_Impl(this);
        }
        return _newsHistoryDao;
      }
    }
  }

  // The game DAO follows the same cache-then-lock pattern as the history DAOs.
  @Override
  public GameDao getGameDao() {
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }

  // Builds VideoHistoryDao_Impl at most once. Later calls return the same instance without taking
  // the lock.
  @Override
  public VideoHistoryDao getVideoHistoryDao() {
    if (_videoHistoryDao != null) {
      return _videoHistoryDao;
    } else {
      synchronized(this) {
        if(_videoHistoryDao == null) {
          _videoHistoryDao = new VideoHistoryDao_Impl(this);
        }
        return _videoHistoryDao;
      }
    }
  }
}
