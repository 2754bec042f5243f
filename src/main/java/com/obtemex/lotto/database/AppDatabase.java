/*
 * Room database base that exposes the game DAO.
 */
package com.obtemex.lotto.database;

import androidx.room.RoomDatabase;

import app.lottery.data.GameDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract GameDao getGameDao();
}
