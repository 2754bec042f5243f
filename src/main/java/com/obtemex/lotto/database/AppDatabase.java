package com.obtemex.lotto.database;

import b1.t_2;

import app.lottery.data.GameDao;

/**
 * Abstract database. AppDatabase_Impl builds the schema and supplies the single GameDao.
 */
public abstract class AppDatabase extends t_2 {
    public abstract GameDao getGameDao();
}
