/*
 * Supplies the concrete Room database behind AppDatabase, describing schema version 16 as six
 * tables. It creates those tables on a fresh install, checks an existing or just-migrated file
 * against the same description, and hands out one lazily built instance of each DAO.
 * createOpenHelper wires these steps into an open helper that Room drives, and onOpen records the
 * live database and starts invalidation tracking before any user callback runs. The same table
 * list must stay in step across createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables. It must also match the columns that the migrations
 * in AppDatabase produce.
 */
package com.gh.gamecenter.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gh.common.videolog.VideoRecordDao;
import com.gh.common.videolog.VideoRecordDao_Impl;
import com.gh.gamecenter.room.dao.AnswerDao;
import com.gh.gamecenter.room.dao.AnswerDao_Impl;
import com.gh.gamecenter.room.dao.CommentDraftDao;
import com.gh.gamecenter.room.dao.CommentDraftDao_Impl;
import com.gh.gamecenter.room.dao.HomePluggableFilterDao;
import com.gh.gamecenter.room.dao.HomePluggableFilterDao_Impl;
import com.gh.gamecenter.room.dao.SignDao;
import com.gh.gamecenter.room.dao.SignDao_Impl;
import com.gh.gamecenter.room.dao.UploadDao;
import com.gh.gamecenter.room.dao.UploadDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that a thread skipping the lock in its getter still sees a fully
  // constructed DAO once the field is non-null.
  private volatile SignDao _signDao;

  private volatile AnswerDao _answerDao;

  private volatile UploadDao _uploadDao;

  private volatile CommentDraftDao _commentDraftDao;

  private volatile HomePluggableFilterDao _homePluggableFilterDao;

  private volatile VideoRecordDao _videoRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper drives this delegate. On a new file it calls createAllTables and onCreate; on
    // an older file it runs the migrations from AppDatabase and then onValidateSchema; onOpen
    // comes after either path. 16 is the schema version it targets, and the first string passed
    // after the delegate is the identity hash that createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each table is created with IF NOT EXISTS. Its columns must equal the ones expected in
        // onValidateSchema by name, type, nullability and primary key, and so must the tables the
        // AppDatabase migrations build.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SignEntity` (`id` TEXT NOT NULL, `experience` INTEGER NOT NULL, `serialSign` INTEGER NOT NULL, `coefficients` INTEGER NOT NULL, `lastTime` INTEGER NOT NULL, `title` TEXT, `data` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AnswerEntity` (`primaryKey` TEXT NOT NULL, `communityId` TEXT, `orderTag` INTEGER NOT NULL, `id` TEXT, `sequenceId` TEXT, `brief` TEXT, `articleTitle` TEXT, `images` TEXT NOT NULL, `videos` TEXT NOT NULL, `vote` INTEGER NOT NULL, `user` TEXT NOT NULL, `questions` TEXT NOT NULL, `communityName` TEXT, `commentCount` INTEGER NOT NULL, `active` INTEGER NOT NULL, `type` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`primaryKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadEntity` (`uploadFilePath` TEXT NOT NULL, `fileMD5` TEXT, `domain` TEXT NOT NULL, `key` TEXT NOT NULL, `success` INTEGER NOT NULL, PRIMARY KEY(`uploadFilePath`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommentDraft` (`id` TEXT NOT NULL, `draft` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomePluggableFilterEntity` (`pkgName` TEXT NOT NULL, `tag` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`pkgName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoRecord` (`id` TEXT NOT NULL, `videoId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table keeps a single row holding the schema's identity hash, so a later open
        // can tell whether the file was written for this same schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48f462edacd10876ca4561852a2acee8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every app table but not room_master_table, then tells each registered callback
        // that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `SignEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AnswerEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `UploadEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CommentDraft`");
        _db.execSQL("DROP TABLE IF EXISTS `HomePluggableFilterEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoRecord`");
        // The null check covers a database built without any callback, as AppDatabase's builder
        // is.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Tables already exist by now, since createAllTables runs first; this only notifies
        // callbacks.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set up before user callbacks run, so a
        // callback that queries or observes tables finds them ready.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // No table here is an FTS table (the shadow table map in createInvalidationTracker is
        // empty), so there are no sync triggers for this to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds each table's expected shape, reads the actual one with TableInfo.read and
        // compares the two. Tables are checked in a fixed order, and the first mismatch ends
        // validation with a message showing both forms. Column arguments are the name, the SQL
        // type, the not-null flag and the primary-key position (1 for the single key column, 0
        // otherwise). Each map's initial capacity equals its column count, for example 7 for
        // SignEntity.
        final HashMap<String, TableInfo.Column> _columnsSignEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsSignEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSignEntity.put("experience", new TableInfo.Column("experience", "INTEGER", true, 0, null, 1));
        _columnsSignEntity.put("serialSign", new TableInfo.Column("serialSign", "INTEGER", true, 0, null, 1));
        _columnsSignEntity.put("coefficients", new TableInfo.Column("coefficients", "INTEGER", true, 0, null, 1));
        _columnsSignEntity.put("lastTime", new TableInfo.Column("lastTime", "INTEGER", true, 0, null, 1));
        _columnsSignEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSignEntity.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        // No table declares foreign keys or indices, so these sets stay empty. An index added to
        // an entity would have to appear here as well as in its CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignEntity = new TableInfo("SignEntity", _columnsSignEntity, _foreignKeysSignEntity, _indicesSignEntity);
        final TableInfo _existingSignEntity = TableInfo.read(_db, "SignEntity");
        // TableInfo equality covers the name, the column map, foreign keys and indices. Because
        // columns sit in a map, their order does not matter: UploadEntity gets fileMD5 last
        // through migration13To14 and still matches.
        if (! _infoSignEntity.equals(_existingSignEntity)) {
          // An invalid result names the entity class and prints the expected and found shapes;
          // RoomOpenHelper refuses to open the database on it.
          return new RoomOpenHelper.ValidationResult(false, "SignEntity(com.gh.gamecenter.entity.SignEntity).\n"
                  + " Expected:\n" + _infoSignEntity + "\n"
                  + " Found:\n" + _existingSignEntity);
        }
        // 17 columns: 12 come from migration2To4, then active, articleTitle, type, time and videos
        // are added by the 4→5, 6→7, 7→8 and 10→11 steps (12 + 1 + 2 + 1 + 1 = 17).
        final HashMap<String, TableInfo.Column> _columnsAnswerEntity = new HashMap<String, TableInfo.Column>(17);
        _columnsAnswerEntity.put("primaryKey", new TableInfo.Column("primaryKey", "TEXT", true, 1, null, 1));
        _columnsAnswerEntity.put("communityId", new TableInfo.Column("communityId", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("orderTag", new TableInfo.Column("orderTag", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("sequenceId", new TableInfo.Column("sequenceId", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("brief", new TableInfo.Column("brief", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("articleTitle", new TableInfo.Column("articleTitle", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, 1));
        // videos is not-null here, which the 10→11 step satisfies by adding it with an empty-text
        // default.
        _columnsAnswerEntity.put("videos", new TableInfo.Column("videos", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("questions", new TableInfo.Column("questions", "TEXT", true, 0, null, 1));
        _columnsAnswerEntity.put("communityName", new TableInfo.Column("communityName", "TEXT", false, 0, null, 1));
        _columnsAnswerEntity.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsAnswerEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        // time is the one nullable INTEGER in this table, matching the plain ALTER in
        // migration7To8.
        _columnsAnswerEntity.put("time", new TableInfo.Column("time", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerEntity = new TableInfo("AnswerEntity", _columnsAnswerEntity, _foreignKeysAnswerEntity, _indicesAnswerEntity);
        final TableInfo _existingAnswerEntity = TableInfo.read(_db, "AnswerEntity");
        if (! _infoAnswerEntity.equals(_existingAnswerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AnswerEntity(com.gh.gamecenter.qa.entity.AnswerEntity).\n"
                  + " Expected:\n" + _infoAnswerEntity + "\n"
                  + " Found:\n" + _existingAnswerEntity);
        }
        // 5 columns: the 4 created by migration10To11 plus fileMD5 from migration13To14, which
        // stays nullable.
        final HashMap<String, TableInfo.Column> _columnsUploadEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsUploadEntity.put("uploadFilePath", new TableInfo.Column("uploadFilePath", "TEXT", true, 1, null, 1));
        _columnsUploadEntity.put("fileMD5", new TableInfo.Column("fileMD5", "TEXT", false, 0, null, 1));
        _columnsUploadEntity.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, 1));
        _columnsUploadEntity.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        _columnsUploadEntity.put("success", new TableInfo.Column("success", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadEntity = new TableInfo("UploadEntity", _columnsUploadEntity, _foreignKeysUploadEntity, _indicesUploadEntity);
        final TableInfo _existingUploadEntity = TableInfo.read(_db, "UploadEntity");
        if (! _infoUploadEntity.equals(_existingUploadEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UploadEntity(com.gh.gamecenter.video.upload.UploadEntity).\n"
                  + " Expected:\n" + _infoUploadEntity + "\n"
                  + " Found:\n" + _existingUploadEntity);
        }
        // The two-column shape created by migration12To13.
        final HashMap<String, TableInfo.Column> _columnsCommentDraft = new HashMap<String, TableInfo.Column>(2);
        _columnsCommentDraft.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCommentDraft.put("draft", new TableInfo.Column("draft", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommentDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommentDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentDraft = new TableInfo("CommentDraft", _columnsCommentDraft, _foreignKeysCommentDraft, _indicesCommentDraft);
        final TableInfo _existingCommentDraft = TableInfo.read(_db, "CommentDraft");
        if (! _infoCommentDraft.equals(_existingCommentDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "CommentDraft(com.gh.gamecenter.entity.CommentDraft).\n"
                  + " Expected:\n" + _infoCommentDraft + "\n"
                  + " Found:\n" + _existingCommentDraft);
        }
        // HomePluggableFilterEntity and VideoRecord below were both created by migration14To15 and
        // have had no later changes.
        final HashMap<String, TableInfo.Column> _columnsHomePluggableFilterEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsHomePluggableFilterEntity.put("pkgName", new TableInfo.Column("pkgName", "TEXT", true, 1, null, 1));
        _columnsHomePluggableFilterEntity.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsHomePluggableFilterEntity.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomePluggableFilterEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomePluggableFilterEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomePluggableFilterEntity = new TableInfo("HomePluggableFilterEntity", _columnsHomePluggableFilterEntity, _foreignKeysHomePluggableFilterEntity, _indicesHomePluggableFilterEntity);
        final TableInfo _existingHomePluggableFilterEntity = TableInfo.read(_db, "HomePluggableFilterEntity");
        if (! _infoHomePluggableFilterEntity.equals(_existingHomePluggableFilterEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "HomePluggableFilterEntity(com.gh.gamecenter.entity.HomePluggableFilterEntity).\n"
                  + " Expected:\n" + _infoHomePluggableFilterEntity + "\n"
                  + " Found:\n" + _existingHomePluggableFilterEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsVideoRecord.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsVideoRecord.put("videoId", new TableInfo.Column("videoId", "TEXT", true, 0, null, 1));
        _columnsVideoRecord.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoRecord = new TableInfo("VideoRecord", _columnsVideoRecord, _foreignKeysVideoRecord, _indicesVideoRecord);
        final TableInfo _existingVideoRecord = TableInfo.read(_db, "VideoRecord");
        if (! _infoVideoRecord.equals(_existingVideoRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoRecord(com.gh.common.videolog.VideoRecordEntity).\n"
                  + " Expected:\n" + _infoVideoRecord + "\n"
                  + " Found:\n" + _existingVideoRecord);
        }
        // Reached only when all six tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing to recreate after migrating, since onPreMigrate removed no triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "48f462edacd10876ca4561852a2acee8", "3ab750cd7fdcbbdcb6771fd0f0b87947");
    // The file name comes from the configuration, which AppDatabase.buildDatabase sets to "gh-db".
    // The callback built above is what runs create, migrate, validate and open on that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables and no views. The six names are
    // the tables whose changes observers can be notified about, so a new table must be added here
    // too.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SignEntity","AnswerEntity","UploadEntity","CommentDraft","HomePluggableFilterEntity","VideoRecord");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row but keeps the tables. The finally block always ends the transaction, which
    // rolls back if any DELETE threw before setTransactionSuccessful. It then checkpoints the
    // write-ahead log, and runs VACUUM only when no outer transaction is still open, since VACUUM
    // cannot run inside one.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SignEntity`");
      _db.execSQL("DELETE FROM `AnswerEntity`");
      _db.execSQL("DELETE FROM `UploadEntity`");
      _db.execSQL("DELETE FROM `CommentDraft`");
      _db.execSQL("DELETE FROM `HomePluggableFilterEntity`");
      _db.execSQL("DELETE FROM `VideoRecord`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SignDao getSignDao() {
    if (_signDao != null) {
      return _signDao;
    } else {
      synchronized(this) {
        if(_signDao == null) {
          _signDao = new SignDao_Impl(this);
        }
        return _signDao;
      }
    }
  }

  @Override
  public AnswerDao getAnswerDao() {
    if (_answerDao != null) {
      return _answerDao;
    } else {
      synchronized(this) {
        if(_answerDao == null) {
          _answerDao = new AnswerDao_Impl(this);
        }
        return _answerDao;
      }
    }
  }

  @Override
  public UploadDao getUploadDao() {
    if (_uploadDao != null) {
      return _uploadDao;
    } else {
      synchronized(this) {
        if(_uploadDao == null) {
          _uploadDao = new UploadDao_Impl(this);
        }
        return _uploadDao;
      }
    }
  }

  @Override
  public CommentDraftDao getCommentDraftDao() {
    if (_commentDraftDao != null) {
      return _commentDraftDao;
    } else {
      synchronized(this) {
        if(_commentDraftDao == null) {
          _commentDraftDao = new CommentDraftDao_Impl(this);
        }
        return _commentDraftDao;
      }
    }
  }

  @Override
  public HomePluggableFilterDao getHomePluggableFilterDao() {
    if (_homePluggableFilterDao != null) {
      return _homePluggableFilterDao;
    } else {
      synchronized(this) {
        if(_homePluggableFilterDao == null) {
          _homePluggableFilterDao = new HomePluggableFilterDao_Impl(this);
        }
        return _homePluggableFilterDao;
      }
    }
  }

  // As with the other getters, the DAO is built with this database instance, so it shares this
  // database's open helper and invalidation tracker.
  @Override
  public VideoRecordDao getVideoRecordDao() {
    if (_videoRecordDao != null) {
      return _videoRecordDao;
    } else {
      synchronized(this) {
        if(_videoRecordDao == null) {
          _videoRecordDao = new VideoRecordDao_Impl(this);
        }
        return _videoRecordDao;
      }
    }
  }
}
