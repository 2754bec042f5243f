/*
 * Single data-access interface over the NextDraw, DrawResult, MyGames, BallsFrequency and DbInfo
 * rows: inserts take varargs so one call stores any number of rows, updates rewrite columns of
 * rows picked by id or by name keys, and reads return single rows or per-game lists.
 */
package app.lottery.data;

import java.util.List;

/**
 * The app's only DAO; GameDaoImpl implements it.
 */
public interface GameDao {
    void insertNextDraws(NextDraw... nextDraws);

    void insertDrawResults(Draw... draws);

    void insertMyGames(Game... game);

    void insertBallFrequencies(BallFrequency... ballsFrequency);

    void insertDbInfo(BallThresholdRecord... dbInfoEntries);

    void deleteMyGame(Game gameResults);

    void updateMyGameResult(Integer id, String ballsResult, String isNotAWinningMyGame,
                            Integer rightBallsQtn, Integer wrongBallsQtn,
                            Boolean monthDiadesorteRight, String drawLetterDuplasena);

    void updateMyGameDrawDate(Integer id, String drawDate);

    void updateBallFrequency(String gname, int ball, int frequency, int overdue);

    void updateExpiration(String tname, String gname, double expirationDate);

    void deleteDrawResults(String gname);

    void deleteNextDraws();

    double getExpirationDate(String tname, String gameName);

    BallThresholdRecord getDbInfo(String tname, String gname);

    Draw getDrawResultByNumber(String gameName, Integer drawNumber);

    /**
     * Takes the Dupla Sena part letter as well, since that game keeps a result per part under the
     * same draw number.
     */
    Draw getDrawResultByLetter(String gameName, Integer drawNumber, String drawLetterDuplasena);

    List<NextDraw> getAllNextDraws();

    List<Draw> getDrawResults(String gameName);

    List<BallFrequency> getBallFrequencies(String gname);

    List<Game> getMyGames(String gname);

    NextDraw getNextDraw(String gameName);

    /**
     * Matches on game, draw number and draw date together.
     */
    List<Game> getMyGamesByDraw(String gname, Integer drawNumber, String ddate);
}
