package com.obtemex.lotto.database;

import android.content.Context;

import b1.n_2;
import b1.u_2;

import d1.c_2;
import d1.d_2;

import app.lottery.data.GameDao;
import app.lottery.data.GameDaoImpl;

import e1.f_2;
import e1.g_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database. It creates five tables, checks their columns on open, and builds one shared
 * GameDao on demand.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a GameDao assigned under the lock in getGameDao is visible to callers that
   * read it without locking.
   */
  public volatile GameDao _gameDao;

  @Override
  public g_2 d(b1.g_2 config) {
    final u_2 _openCallback = new u_2(config, new u_2.a_2(2) {
      @Override
      public void a(f_2 _db) {
        // Each CREATE statement must match the column map for its table in g(). A different type
        // or NOT NULL makes that check fail on open.
        _db.h("CREATE TABLE IF NOT EXISTS `MyGames` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `drawNumber` INTEGER, `ticketName` TEXT, `drawDate` TEXT, `ballsChosenList` TEXT, `ballsResultList` TEXT, `resultStatus` TEXT, `rightBallsQtn` INTEGER, `wrongBallsQtn` INTEGER, `monthDiadesorte` TEXT, `monthDiadesorteRight` INTEGER NOT NULL, `drawLetterDuplasena` TEXT)");
        _db.h("CREATE TABLE IF NOT EXISTS `NextDraw` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `drawDate` TEXT, `drawNumber` INTEGER NOT NULL, `drawJackpot` TEXT)");
        _db.h("CREATE TABLE IF NOT EXISTS `DrawResult` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `drawDate` TEXT, `drawNumber` INTEGER NOT NULL, `drawLetterDuplasena` TEXT, `ballsList` TEXT, `monthDiadesorte` TEXT, `drawJackpot` TEXT, `winners` INTEGER NOT NULL, `nextDrawJackpot` TEXT, `accumulated` INTEGER)");
        _db.h("CREATE TABLE IF NOT EXISTS `BallsFrequency` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gameName` TEXT, `ball` INTEGER NOT NULL, `frequency` INTEGER NOT NULL, `overdue` INTEGER NOT NULL)");
        _db.h("CREATE TABLE IF NOT EXISTS `DbInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tableName` TEXT, `gameName` TEXT, `expirationDate` REAL)");
        // The hash written here must stay equal to the first hash string passed to u_2 at the end
        // of this constructor call.
        _db.h("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.h("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac14991a5bc3989e5bd208b20e726bb9')");
      }

      @Override
      public void b(f_2 _db) {
        // Only the five app tables are dropped. room_master_table is kept, and entries of f are
        // only checked for null.
        _db.h("DROP TABLE IF EXISTS `MyGames`");
        _db.h("DROP TABLE IF EXISTS `NextDraw`");
        _db.h("DROP TABLE IF EXISTS `DrawResult`");
        _db.h("DROP TABLE IF EXISTS `BallsFrequency`");
        _db.h("DROP TABLE IF EXISTS `DbInfo`");
        if (AppDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.f.get(_i));
          }
        }
      }

      @Override
      public void c(f_2 _db) {
        // Same null check of each entry of f as after the drops.
        if (AppDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.f.get(_i));
          }
        }
      }

      @Override
      public void d(f_2 _db) {
        // Field a is set before k(_db) runs and before each entry of f receives the database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.k(_db);
        if (AppDatabase_Impl.this.f != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.f.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(f_2 _db) {
      }

      @Override
      public void f(f_2 _db) {
        c_2.a(_db);
      }

      @Override
      public u_2.b_2 g(f_2 _db) {
        // Capacity 13 matches the 13 columns of MyGames. Tables are compared in turn, and the
        // first mismatch returns false with the expected and found text, so later tables go
        // unchecked.
        final HashMap<String, d_2.a_2> _columnsMyGames = new HashMap<String, d_2.a_2>(13);
        // In every map the third argument is true exactly for the NOT NULL columns, and the fourth
        // is 1 only for the primary key id.
        _columnsMyGames.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsMyGames.put("gameName", new d_2.a_2("gameName", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("drawNumber", new d_2.a_2("drawNumber", "INTEGER", false, 0, null, 1));
        _columnsMyGames.put("ticketName", new d_2.a_2("ticketName", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("drawDate", new d_2.a_2("drawDate", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("ballsChosenList", new d_2.a_2("ballsChosenList", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("ballsResultList", new d_2.a_2("ballsResultList", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("resultStatus", new d_2.a_2("resultStatus", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("rightBallsQtn", new d_2.a_2("rightBallsQtn", "INTEGER", false, 0, null, 1));
        _columnsMyGames.put("wrongBallsQtn", new d_2.a_2("wrongBallsQtn", "INTEGER", false, 0, null, 1));
        _columnsMyGames.put("monthDiadesorte", new d_2.a_2("monthDiadesorte", "TEXT", false, 0, null, 1));
        _columnsMyGames.put("monthDiadesorteRight", new d_2.a_2("monthDiadesorteRight", "INTEGER", true, 0, null, 1));
        _columnsMyGames.put("drawLetterDuplasena", new d_2.a_2("drawLetterDuplasena", "TEXT", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysMyGames = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesMyGames = new HashSet<d_2.d_3>(0);
        final d_2 _infoMyGames = new d_2("MyGames", _columnsMyGames, _foreignKeysMyGames, _indicesMyGames);
        final d_2 _existingMyGames = d_2.a(_db, "MyGames");
        if (! _infoMyGames.equals(_existingMyGames)) {
          return new u_2.b_2(false, "MyGames(com.obtemex.lotto.database.MyGames).\n"
                  + " Expected:\n" + _infoMyGames + "\n"
                  + " Found:\n" + _existingMyGames);
        }
        final HashMap<String, d_2.a_2> _columnsNextDraw = new HashMap<String, d_2.a_2>(5);
        _columnsNextDraw.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsNextDraw.put("gameName", new d_2.a_2("gameName", "TEXT", false, 0, null, 1));
        _columnsNextDraw.put("drawDate", new d_2.a_2("drawDate", "TEXT", false, 0, null, 1));
        _columnsNextDraw.put("drawNumber", new d_2.a_2("drawNumber", "INTEGER", true, 0, null, 1));
        _columnsNextDraw.put("drawJackpot", new d_2.a_2("drawJackpot", "TEXT", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysNextDraw = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesNextDraw = new HashSet<d_2.d_3>(0);
        final d_2 _infoNextDraw = new d_2("NextDraw", _columnsNextDraw, _foreignKeysNextDraw, _indicesNextDraw);
        final d_2 _existingNextDraw = d_2.a(_db, "NextDraw");
        if (! _infoNextDraw.equals(_existingNextDraw)) {
          return new u_2.b_2(false, "NextDraw(com.obtemex.lotto.database.NextDraw).\n"
                  + " Expected:\n" + _infoNextDraw + "\n"
                  + " Found:\n" + _existingNextDraw);
        }
        final HashMap<String, d_2.a_2> _columnsDrawResult = new HashMap<String, d_2.a_2>(11);
        _columnsDrawResult.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDrawResult.put("gameName", new d_2.a_2("gameName", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("drawDate", new d_2.a_2("drawDate", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("drawNumber", new d_2.a_2("drawNumber", "INTEGER", true, 0, null, 1));
        _columnsDrawResult.put("drawLetterDuplasena", new d_2.a_2("drawLetterDuplasena", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("ballsList", new d_2.a_2("ballsList", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("monthDiadesorte", new d_2.a_2("monthDiadesorte", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("drawJackpot", new d_2.a_2("drawJackpot", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("winners", new d_2.a_2("winners", "INTEGER", true, 0, null, 1));
        _columnsDrawResult.put("nextDrawJackpot", new d_2.a_2("nextDrawJackpot", "TEXT", false, 0, null, 1));
        _columnsDrawResult.put("accumulated", new d_2.a_2("accumulated", "INTEGER", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysDrawResult = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesDrawResult = new HashSet<d_2.d_3>(0);
        final d_2 _infoDrawResult = new d_2("DrawResult", _columnsDrawResult, _foreignKeysDrawResult, _indicesDrawResult);
        final d_2 _existingDrawResult = d_2.a(_db, "DrawResult");
        if (! _infoDrawResult.equals(_existingDrawResult)) {
          return new u_2.b_2(false, "DrawResult(com.obtemex.lotto.database.DrawResult).\n"
                  + " Expected:\n" + _infoDrawResult + "\n"
                  + " Found:\n" + _existingDrawResult);
        }
        final HashMap<String, d_2.a_2> _columnsBallsFrequency = new HashMap<String, d_2.a_2>(5);
        _columnsBallsFrequency.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBallsFrequency.put("gameName", new d_2.a_2("gameName", "TEXT", false, 0, null, 1));
        _columnsBallsFrequency.put("ball", new d_2.a_2("ball", "INTEGER", true, 0, null, 1));
        _columnsBallsFrequency.put("frequency", new d_2.a_2("frequency", "INTEGER", true, 0, null, 1));
        _columnsBallsFrequency.put("overdue", new d_2.a_2("overdue", "INTEGER", true, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysBallsFrequency = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesBallsFrequency = new HashSet<d_2.d_3>(0);
        final d_2 _infoBallsFrequency = new d_2("BallsFrequency", _columnsBallsFrequency, _foreignKeysBallsFrequency, _indicesBallsFrequency);
        final d_2 _existingBallsFrequency = d_2.a(_db, "BallsFrequency");
        if (! _infoBallsFrequency.equals(_existingBallsFrequency)) {
          return new u_2.b_2(false, "BallsFrequency(com.obtemex.lotto.database.BallsFrequency).\n"
                  + " Expected:\n" + _infoBallsFrequency + "\n"
                  + " Found:\n" + _existingBallsFrequency);
        }
        final HashMap<String, d_2.a_2> _columnsDbInfo = new HashMap<String, d_2.a_2>(4);
        _columnsDbInfo.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsDbInfo.put("tableName", new d_2.a_2("tableName", "TEXT", false, 0, null, 1));
        _columnsDbInfo.put("gameName", new d_2.a_2("gameName", "TEXT", false, 0, null, 1));
        _columnsDbInfo.put("expirationDate", new d_2.a_2("expirationDate", "REAL", false, 0, null, 1));
        final HashSet<d_2.b_2> _foreignKeysDbInfo = new HashSet<d_2.b_2>(0);
        final HashSet<d_2.d_3> _indicesDbInfo = new HashSet<d_2.d_3>(0);
        final d_2 _infoDbInfo = new d_2("DbInfo", _columnsDbInfo, _foreignKeysDbInfo, _indicesDbInfo);
        final d_2 _existingDbInfo = d_2.a(_db, "DbInfo");
        if (! _infoDbInfo.equals(_existingDbInfo)) {
          return new u_2.b_2(false, "DbInfo(com.obtemex.lotto.database.DbInfo).\n"
                  + " Expected:\n" + _infoDbInfo + "\n"
                  + " Found:\n" + _existingDbInfo);
        }
        // Reached only when all five tables match.
        return new u_2.b_2(true, null);
      }
    }, "ac14991a5bc3989e5bd208b20e726bb9", "e6ffc753405a82171ead53611452874a");
    final Context _context = config.b;
    final String _name = config.c;
    // A null context is rejected before the helper is built. A null name is passed through
    // unchecked.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final g_2.b_2 _sqliteConfig = new g_2.b_2(_context, _name, _openCallback, false);
    final g_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public n_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
    // The empty maps mean no shadow tables and no views. The five names match the tables created
    // in a().
    return new n_2(this, _shadowTablesMap, _viewTables, "MyGames","NextDraw","DrawResult","BallsFrequency","DbInfo");
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // GameDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(GameDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends c1.a_2>> f() {
    final HashSet<Class<? extends c1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c1.a_2>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<c1.b_2> e(
      Map<Class<? extends c1.a_2>, c1.a_2> autoMigrationSpecMap) {
    // Arrays.asList over an empty array gives a fixed-size list, so adding to it throws
    // UnsupportedOperationException. No auto-migrations are defined.
    final List<c1.b_2> _autoMigrations = Arrays.asList(new c1.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public GameDao getGameDao() {
    // Double-checked locking: the first caller builds GameDaoImpl under the lock. The null test is
    // repeated inside so that two racing callers still get the same instance.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDaoImpl(this);
        }
        return _gameDao;
      }
    }
  }
}
