/*
 * Room implementation of AppDatabase. createOpenHelper wraps a version-2 RoomOpenHelper delegate
 * in the SQLite open helper from the configuration. The delegate creates the five app tables and
 * the identity table, and on open checks each existing table against an expected column map.
 * createInvalidationTracker watches those same five tables. getGameDao builds a single GameDaoImpl
 * on first use and hands that same instance to every later caller. The remaining overrides report
 * no type converters, auto-migration specs or auto-migrations.
 */
package com.obtemex.lotto.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.lottery.data.GameDao;
import app.lottery.data.GameDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO assigned inside the synchronized block in getGameDao is fully visible
   * to threads that read it on the unlocked fast path.
   */
  public volatile GameDao _gameDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 2 is the schema version given to Room. Changing a table here without raising it and
    // regenerating both hashes makes opening existing databases fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE statement must match the column map for its table in onValidateSchema(). A different type
        // or NOT NULL makes that check fail on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyGames` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `drawNumber` INTEGER, `ticketName` TEXT, `drawDate` TEXT, `ballsChosenList` TEXT, `ballsResultList` TEXT, `resultStatus` TEXT, `rightBallsQtn` INTEGER, `wrongBallsQtn` INTEGER, `monthDiadesorte` TEXT, `monthDiadesorteRight` INTEGER NOT NULL, `drawLetterDuplasena` TEXT)");
        // Here drawNumber is NOT NULL, unlike in MyGames. This matches notNull true for that
        // column in the NextDraw map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NextDraw` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `drawDate` TEXT, `drawNumber` INTEGER NOT NULL, `drawJackpot` TEXT)");
        // winners is NOT NULL while accumulated is a nullable INTEGER, matching the true and false
        // flags in the DrawResult map.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DrawResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `drawDate` TEXT, `drawNumber` INTEGER NOT NULL, `drawLetterDuplasena` TEXT, `ballsList` TEXT, `monthDiadesorte` TEXT, `drawJackpot` TEXT, `winners` INTEGER NOT NULL, `nextDrawJackpot` TEXT, `accumulated` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BallsFrequency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `ball` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `overdue` INTEGER NOT NULL)");
        // expirationDate is stored as REAL, so the DbInfo map must also declare "REAL" or
        // validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DbInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tableName` TEXT, `gameName` TEXT, `expirationDate` REAL)");
        // The hash written here must stay equal to the first hash string passed to RoomOpenHelper at the end
        // of this constructor call.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single identity row, overwritten instead
        // of duplicated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac14991a5bc3989e5bd208b20e726bb9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five app tables are dropped. room_master_table is kept, and entries of mCallbacks are
        // only checked for null.
        _db.execSQL("DROP TABLE IF EXISTS `MyGames`");
        // No table declares foreign keys (every foreign-key set below is empty), so the drop order
        // does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `NextDraw`");
        _db.execSQL("DROP TABLE IF EXISTS `DrawResult`");
        _db.execSQL("DROP TABLE IF EXISTS `BallsFrequency`");
        _db.execSQL("DROP TABLE IF EXISTS `DbInfo`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Same null check of each entry of mCallbacks as after the drops.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before internalInitInvalidationTracker(_db) runs and before each entry of
        // mCallbacks receives the database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // Callbacks are notified in list order; one that throws stops the loop before later
            // callbacks are reached.
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its FTS content-sync triggers before a migration; none of the five tables
        // here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, NOT NULL flag, primary key position, default value
        // and origin flag. For id, true and 1 match "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL".
        final HashMap<String, TableInfo.Column> _columnsMyGames = new HashMap<String, TableInfo.Column>(13);
        _columnsMyGames.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMyGames.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("drawNumber", new TableInfo.Column("drawNumber", "INTEGER", false, 0, null, 1));
        _columnsMyGames.put("ticketName", new TableInfo.Column("ticketName", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("drawDate", new TableInfo.Column("drawDate", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("ballsChosenList", new TableInfo.Column("ballsChosenList", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("ballsResultList", new TableInfo.Column("ballsResultList", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("resultStatus", new TableInfo.Column("resultStatus", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("rightBallsQtn", new TableInfo.Column("rightBallsQtn", "INTEGER", false, 0, null, 1));
        _columnsMyGames.put("wrongBallsQtn", new TableInfo.Column("wrongBallsQtn", "INTEGER", false, 0, null, 1));
        _columnsMyGames.put("monthDiadesorte", new TableInfo.Column("monthDiadesorte", "TEXT", false, 0, null, 1));
        // This is the only non-key column in MyGames marked NOT NULL, matching the CREATE
        // statement.
        _columnsMyGames.put("monthDiadesorteRight", new TableInfo.Column("monthDiadesorteRight", "INTEGER", true, 0, null, 1));
        _columnsMyGames.put("drawLetterDuplasena", new TableInfo.Column("drawLetterDuplasena", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyGames = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyGames = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyGames = new TableInfo("MyGames", _columnsMyGames, _foreignKeysMyGames, _indicesMyGames);
        // TableInfo.read loads the table's actual columns, foreign keys and indices from the open
        // database for comparison.
        final TableInfo _existingMyGames = TableInfo.read(_db, "MyGames");
        // Tables are checked in order and the first mismatch returns at once, so later tables go
        // unchecked in that pass.
        if (! _infoMyGames.equals(_existingMyGames)) {
          // The message holds the expected and found table descriptions, so a mismatch can be
          // traced to the exact column.
          return new RoomOpenHelper.ValidationResult(false, "MyGames(com.obtemex.lotto.database.MyGames).\n"
                  + " Expected:\n" + _infoMyGames + "\n"
                  + " Found:\n" + _existingMyGames);
        }
        final HashMap<String, TableInfo.Column> _columnsNextDraw = new HashMap<String, TableInfo.Column>(5);
        _columnsNextDraw.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNextDraw.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
        _columnsNextDraw.put("drawDate", new TableInfo.Column("drawDate", "TEXT", false, 0, null, 1));
        _columnsNextDraw.put("drawNumber", new TableInfo.Column("drawNumber", "INTEGER", true, 0, null, 1));
        _columnsNextDraw.put("drawJackpot", new TableInfo.Column("drawJackpot", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNextDraw = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNextDraw = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNextDraw = new TableInfo("NextDraw", _columnsNextDraw, _foreignKeysNextDraw, _indicesNextDraw);
        final TableInfo _existingNextDraw = TableInfo.read(_db, "NextDraw");
        if (! _infoNextDraw.equals(_existingNextDraw)) {
          return new RoomOpenHelper.ValidationResult(false, "NextDraw(com.obtemex.lotto.database.NextDraw).\n"
                  + " Expected:\n" + _infoNextDraw + "\n"
                  + " Found:\n" + _existingNextDraw);
        }
        final HashMap<String, TableInfo.Column> _columnsDrawResult = new HashMap<String, TableInfo.Column>(11);
        _columnsDrawResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDrawResult.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("drawDate", new TableInfo.Column("drawDate", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("drawNumber", new TableInfo.Column("drawNumber", "INTEGER", true, 0, null, 1));
        _columnsDrawResult.put("drawLetterDuplasena", new TableInfo.Column("drawLetterDuplasena", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("ballsList", new TableInfo.Column("ballsList", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("monthDiadesorte", new TableInfo.Column("monthDiadesorte", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("drawJackpot", new TableInfo.Column("drawJackpot", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("winners", new TableInfo.Column("winners", "INTEGER", true, 0, null, 1));
        _columnsDrawResult.put("nextDrawJackpot", new TableInfo.Column("nextDrawJackpot", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("accumulated", new TableInfo.Column("accumulated", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrawResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawResult = new TableInfo("DrawResult", _columnsDrawResult, _foreignKeysDrawResult, _indicesDrawResult);
        final TableInfo _existingDrawResult = TableInfo.read(_db, "DrawResult");
        if (! _infoDrawResult.equals(_existingDrawResult)) {
          return new RoomOpenHelper.ValidationResult(false, "DrawResult(com.obtemex.lotto.database.DrawResult).\n"
                  + " Expected:\n" + _infoDrawResult + "\n"
                  + " Found:\n" + _existingDrawResult);
        }
        final HashMap<String, TableInfo.Column> _columnsBallsFrequency = new HashMap<String, TableInfo.Column>(5);
        _columnsBallsFrequency.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBallsFrequency.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
        _columnsBallsFrequency.put("ball", new TableInfo.Column("ball", "INTEGER", true, 0, null, 1));
        _columnsBallsFrequency.put("frequency", new TableInfo.Column("frequency", "INTEGER", true, 0, null, 1));
        _columnsBallsFrequency.put("overdue", new TableInfo.Column("overdue", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBallsFrequency = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBallsFrequency = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBallsFrequency = new TableInfo("BallsFrequency", _columnsBallsFrequency, _foreignKeysBallsFrequency, _indicesBallsFrequency);
        final TableInfo _existingBallsFrequency = TableInfo.read(_db, "BallsFrequency");
        if (! _infoBallsFrequency.equals(_existingBallsFrequency)) {
          return new RoomOpenHelper.ValidationResult(false, "BallsFrequency(com.obtemex.lotto.database.BallsFrequency).\n"
                  + " Expected:\n" + _infoBallsFrequency + "\n"
                  + " Found:\n" + _existingBallsFrequency);
        }
        final HashMap<String, TableInfo.Column> _columnsDbInfo = new HashMap<String, TableInfo.Column>(4);
        _columnsDbInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDbInfo.put("tableName", new TableInfo.Column("tableName", "TEXT", false, 0, null, 1));
        _columnsDbInfo.put("gameName", new TableInfo.Column("gameName", "TEXT", false, 0, null, 1));
        _columnsDbInfo.put("expirationDate", new TableInfo.Column("expirationDate", "REAL", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDbInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDbInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDbInfo = new TableInfo("DbInfo", _columnsDbInfo, _foreignKeysDbInfo, _indicesDbInfo);
        final TableInfo _existingDbInfo = TableInfo.read(_db, "DbInfo");
        if (! _infoDbInfo.equals(_existingDbInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "DbInfo(com.obtemex.lotto.database.DbInfo).\n"
                  + " Expected:\n" + _infoDbInfo + "\n"
                  + " Found:\n" + _existingDbInfo);
        }
        // Reached only when all five tables match their expected maps.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ac14991a5bc3989e5bd208b20e726bb9", "e6ffc753405a82171ead53611452874a");
    final Context _context = config.context;
    final String _name = config.name;
    // The context is checked only after the delegate is built, and a missing one stops helper
    // creation with this exception.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The name comes straight from the Room configuration; a null name gives an in-memory SQLite
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory's helper calls back into _openCallback when the database is created, upgraded or
    // opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The empty maps mean no shadow tables and no views. The five names match the tables created
    // in createAllTables().
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyGames","NextDraw","DrawResult","BallsFrequency","DbInfo");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The empty list declares that GameDao requires no type converters.
    _typeConvertersMap.put(GameDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because the database defines no auto-migration specs.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecMap) {
    // Arrays.asList over an empty array gives an empty fixed-size list: no auto-migrations exist
    // for this schema.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public void clearAllTables() {
    // Required by RoomDatabase; the app itself never calls it.
    super.assertNotMainThread();
    // getWritableDatabase opens the database if needed, running the create and validation steps of
    // the delegate above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction; if any throws before setTransactionSuccessful,
      // endTransaction rolls all of them back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyGames`");
      _db.execSQL("DELETE FROM `NextDraw`");
      _db.execSQL("DELETE FROM `DrawResult`");
      _db.execSQL("DELETE FROM `BallsFrequency`");
      _db.execSQL("DELETE FROM `DbInfo`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public GameDao getGameDao() {
    // Fast path without the lock once the DAO exists.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock because another thread may have created the DAO between
        // the first check and taking the lock; this keeps a single instance.
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }
}
