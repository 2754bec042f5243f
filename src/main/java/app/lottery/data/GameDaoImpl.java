/*
 * Stores and reads lottery data through Room on an SQLite database: upcoming draws, past draw
 * results, the user's own tickets, per-ball frequency counts and DbInfo entries that hold an
 * expiration value per table and game. The constructor builds one insert, delete or update
 * statement holder per write operation and keeps each one in a final field. Each write method
 * binds its arguments in the order of the SQL placeholders, runs the statement inside a database
 * transaction, and hands any shared statement back in a finally block. Each read method takes a
 * pooled query, binds it, walks the cursor and copies every column into a new entity, turning SQL
 * NULL into Java null and stored integers into Booleans. It then closes the cursor and returns the
 * query to the pool. Every method is blocking and first checks that it is not called from inside a
 * suspending transaction.
 */
package app.lottery.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps deprecation warnings raised by the library calls used in this class out of the build
 * output.
 */
@SuppressWarnings("deprecation")
public final class GameDaoImpl implements GameDao {
    /**
     * The database that every statement holder below is created against. The write methods use its
     * beginTransaction, setTransactionSuccessful and endTransaction calls, and the read methods
     * pass it to DBUtil.query.
     */
    public final RoomDatabase database;

    /**
     * Upsert of NextDraw objects into the NextDraw table; insertNextDraws is its only user.
     */
    public final EntityInsertionAdapter<NextDraw> nextDrawInsertion;

    /**
     * Upsert of Draw objects into the DrawResult table, binding eleven columns; insertDrawResults
     * is its only user.
     */
    public final EntityInsertionAdapter<Draw> drawResultInsertion;

    /**
     * Upsert of Game objects into MyGames. Its id placeholder is wrapped in nullif, so an id of 0
     * reaches the table as NULL.
     */
    public final EntityInsertionAdapter<Game> myGameInsertion;

    /**
     * Upsert into BallsFrequency, with the same nullif handling of a zero id as the MyGames
     * insert.
     */
    public final EntityInsertionAdapter<BallFrequency> ballFrequencyInsertion;

    /**
     * Upsert of BallThresholdRecord objects into the DbInfo table, which getDbInfo and
     * getExpirationDate read back.
     */
    public final EntityInsertionAdapter<BallThresholdRecord> dbInfoInsertion;

    /**
     * Deletes the MyGames row whose id equals the id of the Game passed in. The Game's other
     * fields play no part in the match.
     */
    public final EntityDeletionOrUpdateAdapter<Game> myGameDeletion;

    /**
     * Shared UPDATE that writes a ticket's checked result. Its seven placeholders are filled by
     * updateMyGameResult.
     */
    public final SharedSQLiteStatement myGameResultUpdate;

    /**
     * Shared UPDATE that changes only the drawDate of one MyGames row, selected by id.
     */
    public final SharedSQLiteStatement myGameDrawDateUpdate;

    /**
     * Shared UPDATE of frequency and overdue for the BallsFrequency row keyed by game name and
     * ball number.
     */
    public final SharedSQLiteStatement ballFrequencyUpdate;

    /**
     * Shared UPDATE of expirationDate for the DbInfo row keyed by table name and game name.
     */
    public final SharedSQLiteStatement dbInfoExpirationUpdate;

    /**
     * Shared DELETE that removes every DrawResult row for one game.
     */
    public final SharedSQLiteStatement drawResultDeletion;

    /**
     * Shared DELETE with no arguments that empties NextDraw for all games at once.
     */
    public final SharedSQLiteStatement nextDrawDeletion;

    /**
     * Creates every statement holder up front from the one database. Room asks each holder for its
     * SQL through createQuery when it compiles the statement, and later calls reuse that compiled
     * form.
     */
    public GameDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.nextDrawInsertion = new EntityInsertionAdapter<NextDraw>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE turns this into an upsert. When a row would break a unique or
                // primary-key constraint, SQLite deletes the clashing row and inserts this one
                // instead of failing. The five ? positions line up with the bind calls below, so
                // the column list and the bind order must change together.
                return "INSERT OR REPLACE INTO `NextDraw` (`id`,`gameName`,`drawDate`,`drawNumber`,`drawJackpot`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final NextDraw value) {
                // Each boxed field that is null is bound as SQL NULL rather than a value. Position
                // 1 must stay the id to match the first column in the list above.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.gameName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gameName);
                }
                if (value.drawDate == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.drawDate);
                }
                // drawNumber is bound with no null branch, so it must always hold a value when the
                // object is saved.
                stmt.bindLong(4, value.drawNumber);
                if (value.drawJackpot == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.drawJackpot);
                }
            }
        };
        this.drawResultInsertion = new EntityInsertionAdapter<Draw>(database) {
            @Override
            public String createQuery() {
                // Eleven columns, bound in exactly this order below. OR REPLACE makes a row that
                // clashes on a unique key overwrite the stored one instead of raising a constraint
                // error.
                return "INSERT OR REPLACE INTO `DrawResult` (`id`,`gameName`,`drawDate`,`drawNumber`,`drawLetterDuplasena`,`ballsList`,`monthDiadesorte`,`drawJackpot`,`winners`,`nextDrawJackpot`,`accumulated`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Draw value) {
                // The id is optional here. A null id binds NULL, and any other value is written
                // exactly as given.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.gameName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gameName);
                }
                if (value.drawDate == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.drawDate);
                }
                stmt.bindLong(4, value.drawNumber);
                // The Duplasena letter and the Dia de Sorte month are optional text; a null field
                // is stored as NULL, and the getters below map it back to null.
                if (value.drawLetterDuplasena == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.drawLetterDuplasena);
                }
                if (value.ballsList == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.ballsList);
                }
                if (value.monthDiadesorte == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.monthDiadesorte);
                }
                if (value.drawJackpot == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.drawJackpot);
                }
                // winners has no null branch, so every saved Draw carries a count.
                stmt.bindLong(9, value.winners);
                if (value.nextDrawJackpot == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.nextDrawJackpot);
                }
                // accumulated is a nullable Boolean stored as an integer. true becomes 1, false
                // becomes 0 and null stays NULL, so all three states survive the round trip. The
                // readers below map the value back with a nonzero test.
                final Integer _tmp;
                if (value.accumulated == null) {
                    _tmp = null;
                } else {
                    _tmp = value.accumulated ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp);
                }
            }
        };
        this.myGameInsertion = new EntityInsertionAdapter<Game>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a bound id of 0 into NULL, so a Game whose id is still 0 is
                // not stored under id 0. Any other id is written as given and, with OR REPLACE,
                // replaces a row it clashes with.
                return "INSERT OR REPLACE INTO `MyGames` (`id`,`gameName`,`drawNumber`,`ticketName`,`drawDate`,`ballsChosenList`,`ballsResultList`,`resultStatus`,`rightBallsQtn`,`wrongBallsQtn`,`monthDiadesorte`,`monthDiadesorteRight`,`drawLetterDuplasena`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Game value) {
                // The id is bound with no null branch. A value of 0 here becomes NULL through the
                // nullif in the SQL above.
                stmt.bindLong(1, value.id);
                if (value.gameName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gameName);
                }
                // drawNumber is nullable for tickets, unlike in Draw and NextDraw, so a ticket can
                // be saved before it is tied to a draw number.
                if (value.drawNumber == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.drawNumber);
                }
                if (value.ticketName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.ticketName);
                }
                if (value.drawDate == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.drawDate);
                }
                if (value.ballsChosenList == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.ballsChosenList);
                }
                if (value.ballsResultList == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.ballsResultList);
                }
                if (value.resultStatus == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.resultStatus);
                }
                if (value.rightBallsQtn == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.rightBallsQtn);
                }
                if (value.wrongBallsQtn == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.wrongBallsQtn);
                }
                if (value.monthDiadesorte == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.monthDiadesorte);
                }
                // monthDiadesorteRight has no null case. It maps to 1 for true and 0 for false,
                // and getMyGames reads it back with a plain nonzero test.
                final int _tmp;
                _tmp = value.monthDiadesorteRight ? 1 : 0;
                stmt.bindLong(12, _tmp);
                if (value.drawLetterDuplasena == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.drawLetterDuplasena);
                }
            }
        };
        this.ballFrequencyInsertion = new EntityInsertionAdapter<BallFrequency>(database) {
            @Override
            public String createQuery() {
                // Same nullif handling as the MyGames insert: an id of 0 reaches the table as
                // NULL, and any other id is written as given.
                return "INSERT OR REPLACE INTO `BallsFrequency` (`id`,`gameName`,`ball`,`frequency`,`overdue`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BallFrequency value) {
                // An id of 0 becomes NULL in SQL. ball, frequency and overdue follow with no null
                // branches, so every row holds all three numbers.
                stmt.bindLong(1, value.id);
                if (value.gameName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.gameName);
                }
                stmt.bindLong(3, value.ball);
                stmt.bindLong(4, value.frequency);
                stmt.bindLong(5, value.overdue);
            }
        };
        this.dbInfoInsertion = new EntityInsertionAdapter<BallThresholdRecord>(database) {
            @Override
            public String createQuery() {
                // There is no nullif here, so a null id binds NULL and any other id, 0 included,
                // is written as given.
                return "INSERT OR REPLACE INTO `DbInfo` (`id`,`tableName`,`gameName`,`expirationDate`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final BallThresholdRecord value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.tableName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.tableName);
                }
                if (value.gameName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.gameName);
                }
                if (value.expirationDate == null) {
                    stmt.bindNull(4);
                } else {
                    // expirationDate is a nullable Double bound as a REAL. getExpirationDate reads
                    // it back as a primitive double, and getDbInfo reads it back as a boxed
                    // Double.
                    stmt.bindDouble(4, value.expirationDate);
                }
            }
        };
        this.myGameDeletion = new EntityDeletionOrUpdateAdapter<Game>(database) {
            @Override
            public String createQuery() {
                // Only the id is matched. handle binds it from the Game passed to deleteMyGame.
                return "DELETE FROM `MyGames` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Game value) {
                // No nullif is applied here, so an id of 0 is bound as the number 0 itself.
                stmt.bindLong(1, value.id);
            }
        };
        this.myGameResultUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Sets six result columns and selects the row by id; == is SQLite's alternate
                // spelling of =. Placeholders 1 to 6 are the SET values in order and 7 is the id,
                // and updateMyGameResult binds them in that same order.
                final String _query = "UPDATE MyGames SET ballsResultList=?, resultStatus =?, rightBallsQtn =?, wrongBallsQtn =?, monthDiadesorteRight =?, drawLetterDuplasena =?  WHERE id ==?";
                return _query;
            }
        };
        this.myGameDrawDateUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new date and placeholder 2 is the id of the ticket row.
                final String _query = "UPDATE MyGames SET drawDate=? WHERE id ==?";
                return _query;
            }
        };
        // Flags that are created but never kept.
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.ballFrequencyUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows are keyed by game name plus ball number. If no row matches, the UPDATE
                // changes nothing and no row is created, so insertBallFrequencies must add the row
                // first.
                final String _query = "UPDATE BallsFrequency SET frequency =?, overdue=?  WHERE gameName =? AND ball ==?";
                return _query;
            }
        };
        this.dbInfoExpirationUpdate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite matches table names without regard to case, so Dbinfo names the same
                // table the DbInfo insert writes. The row is found by table and game name, and if
                // it does not exist nothing is written.
                final String _query = "UPDATE Dbinfo SET expirationDate =?  WHERE tableName ==? AND gameName ==?";
                return _query;
            }
        };
        new AtomicBoolean(false);
        this.drawResultDeletion = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes stored results for one game only; results for other games stay in place.
                final String _query = "DELETE FROM DrawResult WHERE gameName ==?";
                return _query;
            }
        };
        this.nextDrawDeletion = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this clears the upcoming draw of every game at
                // once.
                final String _query = "DELETE FROM NextDraw";
                return _query;
            }
        };
    }

    /**
     * Upserts every given NextDraw in one transaction, so either all rows land or, if one insert
     * throws, none of them do. An empty call runs a transaction that writes nothing.
     */
    @Override
    public void insertNextDraws(final NextDraw... nextDraws) {
        // Room's check that this blocking call is not made while a suspending transaction is
        // active on the current thread. Every method in this class begins with the same check.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.nextDrawInsertion.insert(nextDraws);
            // Success is marked only after insert returns. If an insert throws, this line is
            // skipped, and endTransaction in the finally block then rolls back the whole batch.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on both the normal and the exception path, so the transaction is always closed.
            // It commits only if setTransactionSuccessful was reached first.
            this.database.endTransaction();
        }
    }

    /**
     * Same all-or-nothing pattern for past results. A Draw that clashes with a stored row on a
     * unique key replaces it.
     */
    @Override
    public void insertDrawResults(final Draw... draws) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.drawResultInsertion.insert(draws);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Saves the user's tickets in one transaction. A Game with id 0 gets NULL for its id through
     * nullif, while a nonzero id is written as given.
     */
    @Override
    public void insertMyGames(final Game... game) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.myGameInsertion.insert(game);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Saves frequency rows in one transaction. updateBallFrequency only changes rows that this
     * method has already added.
     */
    @Override
    public void insertBallFrequencies(final BallFrequency... ballsFrequency) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.ballFrequencyInsertion.insert(ballsFrequency);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Adds or replaces DbInfo entries in one transaction. updateExpiration can change an entry
     * only after it has been added here.
     */
    @Override
    public void insertDbInfo(final BallThresholdRecord... dbInfoEntries) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.dbInfoInsertion.insert(dbInfoEntries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes by the Game's id alone, inside a transaction. handle returns the number of rows
     * removed and this method discards it, so passing a Game with no stored row completes without
     * any signal.
     */
    @Override
    public void deleteMyGame(final Game gameResults) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.myGameDeletion.handle(gameResults);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Binds all seven placeholders first, then runs the shared statement in its own transaction
     * and hands it back in finally. Example: with id 12, rightBallsQtn 4, wrongBallsQtn 2,
     * monthDiadesorteRight true and a null letter, positions 3 to 7 receive 4, 2, 1, NULL and 12,
     * and only row 12 changes.
     */
    @Override
    public void updateMyGameResult(final Integer id, final String ballsResult,
                                   final String isNotAWinningMyGame, final Integer rightBallsQtn,
                                   final Integer wrongBallsQtn, final Boolean monthDiadesorteRight,
                                   final String drawLetterDuplasena) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the statement held by this SharedSQLiteStatement. It must be given
        // back with release, which the finally block below does even when the update throws.
        final SupportSQLiteStatement _stmt = this.myGameResultUpdate.acquire();
        int _argIndex = 1;
        // A null result list is stored as NULL and clears any earlier value in ballsResultList.
        if (ballsResult == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ballsResult);
        }
        _argIndex = 2;
        // isNotAWinningMyGame has no null branch, unlike the other arguments, so callers pass a
        // value. It fills the resultStatus column.
        _stmt.bindString(_argIndex, isNotAWinningMyGame);
        _argIndex = 3;
        if (rightBallsQtn == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, rightBallsQtn);
        }
        _argIndex = 4;
        if (wrongBallsQtn == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, wrongBallsQtn);
        }
        _argIndex = 5;
        // The nullable Boolean keeps three states: true binds 1, false binds 0 and null binds
        // NULL.
        final Integer _tmp;
        if (monthDiadesorteRight == null) {
            _tmp = null;
        } else {
            _tmp = monthDiadesorteRight ? 1 : 0;
        }
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        _argIndex = 6;
        if (drawLetterDuplasena == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, drawLetterDuplasena);
        }
        // The id goes last because the SQL lists the SET values before WHERE id. A null id binds
        // NULL, and id == NULL is never true in SQL, so no row is updated.
        _argIndex = 7;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the count of changed rows, and this method does not use
            // it, so an unknown id passes silently.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction so the statement is free for the next caller whether
            // or not the update succeeded.
            this.myGameResultUpdate.release(_stmt);
        }
    }

    /**
     * Changes one ticket's drawDate using the same acquire, bind, transaction and release sequence
     * as updateMyGameResult.
     */
    @Override
    public void updateMyGameDrawDate(final Integer id, final String drawDate) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.myGameDrawDateUpdate.acquire();
        int _argIndex = 1;
        // A null date binds NULL. That ticket then can never match getMyGamesByDraw, whose
        // drawDate == ? test is never true for NULL.
        if (drawDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, drawDate);
        }
        _argIndex = 2;
        // A null id binds NULL, which matches no row, so nothing is updated.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, id);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.myGameDrawDateUpdate.release(_stmt);
        }
    }

    /**
     * The binding order follows the SQL, not the parameter list: frequency and overdue come first,
     * then gname and ball for the WHERE. Example: updateBallFrequency(g, 7, 30, 2) binds 30, 2, g
     * and 7 in that order.
     */
    @Override
    public void updateBallFrequency(final String gname, final int ball, final int frequency,
                                    final int overdue) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.ballFrequencyUpdate.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, frequency);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, overdue);
        _argIndex = 3;
        // A null gname binds NULL, and gameName = NULL is never true in SQL, so no row changes.
        if (gname == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gname);
        }
        _argIndex = 4;
        _stmt.bindLong(_argIndex, ball);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.ballFrequencyUpdate.release(_stmt);
        }
    }

    /**
     * Sets the expiration value of an existing DbInfo entry, keyed by table and game name. A
     * missing entry is not created here; insertDbInfo has to add it first.
     */
    @Override
    public void updateExpiration(final String tname, final String gname, final double expirationDate) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.dbInfoExpirationUpdate.acquire();
        int _argIndex = 1;
        // The new expiration value goes first, and the table and game names follow for the WHERE
        // clause.
        _stmt.bindDouble(_argIndex, expirationDate);
        _argIndex = 2;
        if (tname == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tname);
        }
        _argIndex = 3;
        if (gname == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gname);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.dbInfoExpirationUpdate.release(_stmt);
        }
    }

    /**
     * Deletes every stored result for one game in a transaction. That game's DrawResult table is
     * empty until insertDrawResults adds rows again.
     */
    @Override
    public void deleteDrawResults(final String gname) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.drawResultDeletion.acquire();
        int _argIndex = 1;
        // A null gname binds NULL, which equals nothing in SQL, so nothing is deleted.
        if (gname == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, gname);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.drawResultDeletion.release(_stmt);
        }
    }

    /**
     * Takes no arguments because the shared DELETE has none. The statement is still acquired and
     * released like the others, so the compiled form is reused.
     */
    @Override
    public void deleteNextDraws() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.nextDrawDeletion.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.nextDrawDeletion.release(_stmt);
        }
    }

    /**
     * Returns the expirationDate of the first DbInfo row for the given table and game, or 0 when
     * none matches. Callers therefore cannot tell a missing row from a stored value of 0.
     */
    @Override
    public double getExpirationDate(final String tname, final String gameName) {
        final String _sql = "SELECT expirationDate FROM DbInfo WHERE tableName==? AND gameName==?";
        // RoomSQLiteQuery.acquire takes a pooled query sized for two arguments, and release in
        // finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // tname has no null branch, so callers pass a value. The SQL tests tableName first, so
        // tname takes position 1.
        _statement.bindString(_argIndex, tname);
        _argIndex = 2;
        if (gameName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameName);
        }
        this.database.assertNotSuspendingTransaction();
        // The false flag asks Room not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final double _result;
            // Only the first row is read. The query has no ORDER BY, so if several rows match,
            // SQLite decides which one comes first.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getDouble(0);
            } else {
                // No matching row gives 0, the same number a stored 0 would give.
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal and
            // the exception path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one DbInfo row and maps it to a BallThresholdRecord, or returns null when none
     * matches. This lets a caller tell a missing entry apart from a stored value.
     */
    @Override
    public BallThresholdRecord getDbInfo(final String tname, final String gname) {
        final String _sql = "SELECT * FROM DbInfo WHERE gameName==? AND tableName==?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // The SQL tests gameName before tableName, so gname is bound to position 1 and tname to
        // position 2, the reverse of the parameter list.
        int _argIndex = 1;
        if (gname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gname);
        }
        _argIndex = 2;
        if (tname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, tname);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if a column is missing from the result, so a change to
            // the table's columns fails here instead of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "tableName");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
            final BallThresholdRecord _result;
            if (_cursor.moveToFirst()) {
                _result = new BallThresholdRecord();
                final Integer _tmpId;
                // id and expirationDate are boxed, so a NULL column stays null rather than turning
                // into 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfTableName)) {
                    _result.tableName = null;
                } else {
                    _result.tableName = _cursor.getString(_cursorIndexOfTableName);
                }
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _result.gameName = null;
                } else {
                    _result.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                final Double _tmpExpirationDate;
                if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
                    _tmpExpirationDate = null;
                } else {
                    _tmpExpirationDate = _cursor.getDouble(_cursorIndexOfExpirationDate);
                }
                _result.expirationDate = _tmpExpirationDate;
            } else {
                // No match gives null, and callers must check for it before using the record.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one stored result by game and draw number. It returns null when none matches and the
     * first row SQLite yields when several do.
     */
    @Override
    public Draw getDrawResultByNumber(final String gameName, final Integer drawNumber) {
        final String _sql = "SELECT * FROM DrawResult WHERE gameName==? AND drawNumber==?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (gameName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameName);
        }
        _argIndex = 2;
        // A null drawNumber binds NULL, which equals nothing, so the call returns null.
        if (drawNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, drawNumber);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfDrawLetterDuplasena = CursorUtil.getColumnIndexOrThrow(_cursor, "drawLetterDuplasena");
            final int _cursorIndexOfBallsList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsList");
            final int _cursorIndexOfMonthDiadesorte = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorte");
            final int _cursorIndexOfDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "drawJackpot");
            final int _cursorIndexOfWinners = CursorUtil.getColumnIndexOrThrow(_cursor, "winners");
            final int _cursorIndexOfNextDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDrawJackpot");
            final int _cursorIndexOfAccumulated = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulated");
            final Draw _result;
            if (_cursor.moveToFirst()) {
                _result = new Draw();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _result.gameName = null;
                } else {
                    _result.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _result.drawDate = null;
                } else {
                    _result.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                // drawNumber is read with getInt and no null test, unlike the boxed columns around
                // it.
                _result.drawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                if (_cursor.isNull(_cursorIndexOfDrawLetterDuplasena)) {
                    _result.drawLetterDuplasena = null;
                } else {
                    _result.drawLetterDuplasena = _cursor.getString(_cursorIndexOfDrawLetterDuplasena);
                }
                if (_cursor.isNull(_cursorIndexOfBallsList)) {
                    _result.ballsList = null;
                } else {
                    _result.ballsList = _cursor.getString(_cursorIndexOfBallsList);
                }
                if (_cursor.isNull(_cursorIndexOfMonthDiadesorte)) {
                    _result.monthDiadesorte = null;
                } else {
                    _result.monthDiadesorte = _cursor.getString(_cursorIndexOfMonthDiadesorte);
                }
                if (_cursor.isNull(_cursorIndexOfDrawJackpot)) {
                    _result.drawJackpot = null;
                } else {
                    _result.drawJackpot = _cursor.getString(_cursorIndexOfDrawJackpot);
                }
                _result.winners = _cursor.getInt(_cursorIndexOfWinners);
                if (_cursor.isNull(_cursorIndexOfNextDrawJackpot)) {
                    _result.nextDrawJackpot = null;
                } else {
                    _result.nextDrawJackpot = _cursor.getString(_cursorIndexOfNextDrawJackpot);
                }
                // accumulated is restored in two steps. The column is first read as a nullable
                // Integer, then any nonzero value becomes true, 0 becomes false and NULL stays
                // null. Example: a stored 1 gives true.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfAccumulated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfAccumulated);
                }
                final Boolean _tmpAccumulated;
                if (_tmp == null) {
                    _tmpAccumulated = null;
                } else {
                    _tmpAccumulated = _tmp != 0;
                }
                _result.accumulated = _tmpAccumulated;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Works like getDrawResultByNumber but also matches drawLetterDuplasena. A null letter binds
     * NULL, which equals nothing in SQL, so such a call returns null even for rows whose letter
     * column is NULL.
     */
    @Override
    public Draw getDrawResultByLetter(final String gameName, Integer drawNumber,
                                      String drawLetterDuplasena) {
        final String _sql = "SELECT * FROM DrawResult WHERE gameName==? AND drawNumber==? AND drawLetterDuplasena==?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (gameName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameName);
        }
        _argIndex = 2;
        if (drawNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, drawNumber);
        }
        _argIndex = 3;
        if (drawLetterDuplasena == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, drawLetterDuplasena);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfDrawLetterDuplasena = CursorUtil.getColumnIndexOrThrow(_cursor, "drawLetterDuplasena");
            final int _cursorIndexOfBallsList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsList");
            final int _cursorIndexOfMonthDiadesorte = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorte");
            final int _cursorIndexOfDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "drawJackpot");
            final int _cursorIndexOfWinners = CursorUtil.getColumnIndexOrThrow(_cursor, "winners");
            final int _cursorIndexOfNextDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDrawJackpot");
            final int _cursorIndexOfAccumulated = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulated");
            final Draw _result;
            // Only the first matching row is mapped, and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Draw();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _result.gameName = null;
                } else {
                    _result.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _result.drawDate = null;
                } else {
                    _result.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                _result.drawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                if (_cursor.isNull(_cursorIndexOfDrawLetterDuplasena)) {
                    _result.drawLetterDuplasena = null;
                } else {
                    _result.drawLetterDuplasena = _cursor.getString(_cursorIndexOfDrawLetterDuplasena);
                }
                if (_cursor.isNull(_cursorIndexOfBallsList)) {
                    _result.ballsList = null;
                } else {
                    _result.ballsList = _cursor.getString(_cursorIndexOfBallsList);
                }
                if (_cursor.isNull(_cursorIndexOfMonthDiadesorte)) {
                    _result.monthDiadesorte = null;
                } else {
                    _result.monthDiadesorte = _cursor.getString(_cursorIndexOfMonthDiadesorte);
                }
                if (_cursor.isNull(_cursorIndexOfDrawJackpot)) {
                    _result.drawJackpot = null;
                } else {
                    _result.drawJackpot = _cursor.getString(_cursorIndexOfDrawJackpot);
                }
                _result.winners = _cursor.getInt(_cursorIndexOfWinners);
                if (_cursor.isNull(_cursorIndexOfNextDrawJackpot)) {
                    _result.nextDrawJackpot = null;
                } else {
                    _result.nextDrawJackpot = _cursor.getString(_cursorIndexOfNextDrawJackpot);
                }
                // Same restoration of accumulated as in getDrawResultByNumber: NULL stays null and
                // any nonzero integer becomes true.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfAccumulated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfAccumulated);
                }
                final Boolean _tmpAccumulated;
                if (_tmp == null) {
                    _tmpAccumulated = null;
                } else {
                    _tmpAccumulated = _tmp != 0;
                }
                _result.accumulated = _tmpAccumulated;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every stored NextDraw across all games, in the order SQLite yields them. An empty
     * table gives an empty list, never null.
     */
    @Override
    public List<NextDraw> getAllNextDraws() {
        final String _sql = "SELECT * FROM NextDraw";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "drawJackpot");
            // The list is sized to the row count up front, so it does not need to grow while the
            // loop fills it.
            final List<NextDraw> _result = new ArrayList<NextDraw>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and ends when no rows remain.
            while(_cursor.moveToNext()) {
                final NextDraw _item;
                _item = new NextDraw();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _item.gameName = null;
                } else {
                    _item.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _item.drawDate = null;
                } else {
                    _item.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                _item.drawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                if (_cursor.isNull(_cursorIndexOfDrawJackpot)) {
                    _item.drawJackpot = null;
                } else {
                    _item.drawJackpot = _cursor.getString(_cursorIndexOfDrawJackpot);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * ORDER BY drawNumber DESC puts the highest draw number first. For stored draws 101, 102 and
     * 103 the list reads 103, 102, 101.
     */
    @Override
    public List<Draw> getDrawResults(final String gameName) {
        final String _sql = "SELECT * FROM DrawResult WHERE gameName==? ORDER BY drawNumber DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null gameName binds NULL and yields an empty list.
        if (gameName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameName);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfDrawLetterDuplasena = CursorUtil.getColumnIndexOrThrow(_cursor, "drawLetterDuplasena");
            final int _cursorIndexOfBallsList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsList");
            final int _cursorIndexOfMonthDiadesorte = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorte");
            final int _cursorIndexOfDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "drawJackpot");
            final int _cursorIndexOfWinners = CursorUtil.getColumnIndexOrThrow(_cursor, "winners");
            final int _cursorIndexOfNextDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDrawJackpot");
            final int _cursorIndexOfAccumulated = CursorUtil.getColumnIndexOrThrow(_cursor, "accumulated");
            final List<Draw> _result = new ArrayList<Draw>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Draw _item;
                _item = new Draw();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _item.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _item.gameName = null;
                } else {
                    _item.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _item.drawDate = null;
                } else {
                    _item.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                _item.drawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                if (_cursor.isNull(_cursorIndexOfDrawLetterDuplasena)) {
                    _item.drawLetterDuplasena = null;
                } else {
                    _item.drawLetterDuplasena = _cursor.getString(_cursorIndexOfDrawLetterDuplasena);
                }
                if (_cursor.isNull(_cursorIndexOfBallsList)) {
                    _item.ballsList = null;
                } else {
                    _item.ballsList = _cursor.getString(_cursorIndexOfBallsList);
                }
                if (_cursor.isNull(_cursorIndexOfMonthDiadesorte)) {
                    _item.monthDiadesorte = null;
                } else {
                    _item.monthDiadesorte = _cursor.getString(_cursorIndexOfMonthDiadesorte);
                }
                if (_cursor.isNull(_cursorIndexOfDrawJackpot)) {
                    _item.drawJackpot = null;
                } else {
                    _item.drawJackpot = _cursor.getString(_cursorIndexOfDrawJackpot);
                }
                _item.winners = _cursor.getInt(_cursorIndexOfWinners);
                if (_cursor.isNull(_cursorIndexOfNextDrawJackpot)) {
                    _item.nextDrawJackpot = null;
                } else {
                    _item.nextDrawJackpot = _cursor.getString(_cursorIndexOfNextDrawJackpot);
                }
                // accumulated is mapped per row exactly as in the single-row getters: NULL stays
                // null and any nonzero integer becomes true.
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfAccumulated)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfAccumulated);
                }
                final Boolean _tmpAccumulated;
                if (_tmp == null) {
                    _tmpAccumulated = null;
                } else {
                    _tmpAccumulated = _tmp != 0;
                }
                _item.accumulated = _tmpAccumulated;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a game's ball statistics sorted by frequency, highest first. Balls with equal
     * frequency come back in an order SQLite chooses.
     */
    @Override
    public List<BallFrequency> getBallFrequencies(final String gname) {
        final String _sql = "SELECT * FROM BallsFrequency WHERE gameName==? ORDER BY frequency DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (gname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gname);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfBall = CursorUtil.getColumnIndexOrThrow(_cursor, "ball");
            final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
            final int _cursorIndexOfOverdue = CursorUtil.getColumnIndexOrThrow(_cursor, "overdue");
            final List<BallFrequency> _result = new ArrayList<BallFrequency>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BallFrequency _item;
                _item = new BallFrequency();
                // id, ball, frequency and overdue are read with plain getInt and no null test,
                // matching the insert, which always binds them as numbers.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _item.gameName = null;
                } else {
                    _item.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                _item.ball = _cursor.getInt(_cursorIndexOfBall);
                _item.frequency = _cursor.getInt(_cursorIndexOfFrequency);
                _item.overdue = _cursor.getInt(_cursorIndexOfOverdue);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists a game's saved tickets with the highest drawNumber first. Tickets with a NULL
     * drawNumber sort last, because SQLite orders NULL below every number and DESC reverses that.
     */
    @Override
    public List<Game> getMyGames(final String gname) {
        final String _sql = "SELECT * FROM MyGames WHERE gameName==? ORDER BY drawNumber DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (gname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gname);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfTicketName = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfBallsChosenList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsChosenList");
            final int _cursorIndexOfBallsResultList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsResultList");
            final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
            final int _cursorIndexOfRightBallsQtn = CursorUtil.getColumnIndexOrThrow(_cursor, "rightBallsQtn");
            final int _cursorIndexOfWrongBallsQtn = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongBallsQtn");
            final int _cursorIndexOfMonthDiadesorte = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorte");
            final int _cursorIndexOfMonthDiadesorteRight = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorteRight");
            final int _cursorIndexOfDrawLetterDuplasena = CursorUtil.getColumnIndexOrThrow(_cursor, "drawLetterDuplasena");
            final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Game _item;
                _item = new Game();
                // id is read with a plain getInt, so a ticket read back here always carries its
                // real row id. deleteMyGame and the update methods use that id to find the row.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _item.gameName = null;
                } else {
                    _item.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                // drawNumber is boxed here, unlike in Draw and NextDraw, so a NULL column stays
                // null.
                final Integer _tmpDrawNumber;
                if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                    _tmpDrawNumber = null;
                } else {
                    _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                }
                _item.drawNumber = _tmpDrawNumber;
                if (_cursor.isNull(_cursorIndexOfTicketName)) {
                    _item.ticketName = null;
                } else {
                    _item.ticketName = _cursor.getString(_cursorIndexOfTicketName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _item.drawDate = null;
                } else {
                    _item.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                if (_cursor.isNull(_cursorIndexOfBallsChosenList)) {
                    _item.ballsChosenList = null;
                } else {
                    _item.ballsChosenList = _cursor.getString(_cursorIndexOfBallsChosenList);
                }
                if (_cursor.isNull(_cursorIndexOfBallsResultList)) {
                    _item.ballsResultList = null;
                } else {
                    _item.ballsResultList = _cursor.getString(_cursorIndexOfBallsResultList);
                }
                if (_cursor.isNull(_cursorIndexOfResultStatus)) {
                    _item.resultStatus = null;
                } else {
                    _item.resultStatus = _cursor.getString(_cursorIndexOfResultStatus);
                }
                // The right and wrong ball counts stay null until updateMyGameResult fills them,
                // so callers must handle null before doing arithmetic with them.
                final Integer _tmpRightBallsQtn;
                if (_cursor.isNull(_cursorIndexOfRightBallsQtn)) {
                    _tmpRightBallsQtn = null;
                } else {
                    _tmpRightBallsQtn = _cursor.getInt(_cursorIndexOfRightBallsQtn);
                }
                _item.rightBallsQtn = _tmpRightBallsQtn;
                final Integer _tmpWrongBallsQtn;
                if (_cursor.isNull(_cursorIndexOfWrongBallsQtn)) {
                    _tmpWrongBallsQtn = null;
                } else {
                    _tmpWrongBallsQtn = _cursor.getInt(_cursorIndexOfWrongBallsQtn);
                }
                _item.wrongBallsQtn = _tmpWrongBallsQtn;
                if (_cursor.isNull(_cursorIndexOfMonthDiadesorte)) {
                    _item.monthDiadesorte = null;
                } else {
                    _item.monthDiadesorte = _cursor.getString(_cursorIndexOfMonthDiadesorte);
                }
                // monthDiadesorteRight is read as a plain int and compared with 0, so it has no
                // null state.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMonthDiadesorteRight);
                _item.monthDiadesorteRight = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfDrawLetterDuplasena)) {
                    _item.drawLetterDuplasena = null;
                } else {
                    _item.drawLetterDuplasena = _cursor.getString(_cursorIndexOfDrawLetterDuplasena);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the upcoming draw for one game, or null if none is stored. Only the first matching
     * row is used.
     */
    @Override
    public NextDraw getNextDraw(final String gameName) {
        final String _sql = "SELECT * FROM NextDraw WHERE gameName==?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null gameName binds NULL, which matches no row, so the result is null.
        if (gameName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gameName);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfDrawJackpot = CursorUtil.getColumnIndexOrThrow(_cursor, "drawJackpot");
            final NextDraw _result;
            if (_cursor.moveToFirst()) {
                _result = new NextDraw();
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                _result.id = _tmpId;
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _result.gameName = null;
                } else {
                    _result.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _result.drawDate = null;
                } else {
                    _result.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                _result.drawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                if (_cursor.isNull(_cursorIndexOfDrawJackpot)) {
                    _result.drawJackpot = null;
                } else {
                    _result.drawJackpot = _cursor.getString(_cursorIndexOfDrawJackpot);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches tickets on game, draw number and draw date together, and a ticket must agree on all
     * three to be returned.
     */
    @Override
    public List<Game> getMyGamesByDraw(final String gname, final Integer drawNumber,
                                       final String ddate) {
        // Every returned row has the same drawNumber, so the ORDER BY leaves their relative order
        // to SQLite.
        final String _sql = "SELECT * FROM MyGames WHERE gameName==? AND drawNumber==? AND drawDate==? ORDER BY drawNumber DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (gname == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gname);
        }
        _argIndex = 2;
        if (drawNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, drawNumber);
        }
        _argIndex = 3;
        // ddate has no null branch, so callers pass a date. A ticket whose drawDate is NULL can
        // never match, since drawDate == ? is never true for NULL.
        _statement.bindString(_argIndex, ddate);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameName = CursorUtil.getColumnIndexOrThrow(_cursor, "gameName");
            final int _cursorIndexOfDrawNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "drawNumber");
            final int _cursorIndexOfTicketName = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketName");
            final int _cursorIndexOfDrawDate = CursorUtil.getColumnIndexOrThrow(_cursor, "drawDate");
            final int _cursorIndexOfBallsChosenList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsChosenList");
            final int _cursorIndexOfBallsResultList = CursorUtil.getColumnIndexOrThrow(_cursor, "ballsResultList");
            final int _cursorIndexOfResultStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStatus");
            final int _cursorIndexOfRightBallsQtn = CursorUtil.getColumnIndexOrThrow(_cursor, "rightBallsQtn");
            final int _cursorIndexOfWrongBallsQtn = CursorUtil.getColumnIndexOrThrow(_cursor, "wrongBallsQtn");
            final int _cursorIndexOfMonthDiadesorte = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorte");
            final int _cursorIndexOfMonthDiadesorteRight = CursorUtil.getColumnIndexOrThrow(_cursor, "monthDiadesorteRight");
            final int _cursorIndexOfDrawLetterDuplasena = CursorUtil.getColumnIndexOrThrow(_cursor, "drawLetterDuplasena");
            // An empty list, never null, is returned when no ticket matches.
            final List<Game> _result = new ArrayList<Game>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Game _item;
                _item = new Game();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfGameName)) {
                    _item.gameName = null;
                } else {
                    _item.gameName = _cursor.getString(_cursorIndexOfGameName);
                }
                final Integer _tmpDrawNumber;
                if (_cursor.isNull(_cursorIndexOfDrawNumber)) {
                    _tmpDrawNumber = null;
                } else {
                    _tmpDrawNumber = _cursor.getInt(_cursorIndexOfDrawNumber);
                }
                _item.drawNumber = _tmpDrawNumber;
                if (_cursor.isNull(_cursorIndexOfTicketName)) {
                    _item.ticketName = null;
                } else {
                    _item.ticketName = _cursor.getString(_cursorIndexOfTicketName);
                }
                if (_cursor.isNull(_cursorIndexOfDrawDate)) {
                    _item.drawDate = null;
                } else {
                    _item.drawDate = _cursor.getString(_cursorIndexOfDrawDate);
                }
                if (_cursor.isNull(_cursorIndexOfBallsChosenList)) {
                    _item.ballsChosenList = null;
                } else {
                    _item.ballsChosenList = _cursor.getString(_cursorIndexOfBallsChosenList);
                }
                if (_cursor.isNull(_cursorIndexOfBallsResultList)) {
                    _item.ballsResultList = null;
                } else {
                    _item.ballsResultList = _cursor.getString(_cursorIndexOfBallsResultList);
                }
                if (_cursor.isNull(_cursorIndexOfResultStatus)) {
                    _item.resultStatus = null;
                } else {
                    _item.resultStatus = _cursor.getString(_cursorIndexOfResultStatus);
                }
                final Integer _tmpRightBallsQtn;
                if (_cursor.isNull(_cursorIndexOfRightBallsQtn)) {
                    _tmpRightBallsQtn = null;
                } else {
                    _tmpRightBallsQtn = _cursor.getInt(_cursorIndexOfRightBallsQtn);
                }
                _item.rightBallsQtn = _tmpRightBallsQtn;
                final Integer _tmpWrongBallsQtn;
                if (_cursor.isNull(_cursorIndexOfWrongBallsQtn)) {
                    _tmpWrongBallsQtn = null;
                } else {
                    _tmpWrongBallsQtn = _cursor.getInt(_cursorIndexOfWrongBallsQtn);
                }
                _item.wrongBallsQtn = _tmpWrongBallsQtn;
                if (_cursor.isNull(_cursorIndexOfMonthDiadesorte)) {
                    _item.monthDiadesorte = null;
                } else {
                    _item.monthDiadesorte = _cursor.getString(_cursorIndexOfMonthDiadesorte);
                }
                // Read the same way as in getMyGames: 0 gives false and any other integer gives
                // true.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfMonthDiadesorteRight);
                _item.monthDiadesorteRight = _tmp != 0;
                if (_cursor.isNull(_cursorIndexOfDrawLetterDuplasena)) {
                    _item.drawLetterDuplasena = null;
                } else {
                    _item.drawLetterDuplasena = _cursor.getString(_cursorIndexOfDrawLetterDuplasena);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
