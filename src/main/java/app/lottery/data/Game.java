/*
 * Public-field row; SaveOptionsClickListener sets ticketName, drawNumber, drawDate and
 * drawLetterDuplasena before inserting, and the result columns are written later through
 * GameDao.updateMyGameResult.
 */
package app.lottery.data;

/**
 * A saved ticket: one row of the MyGames table.
 */
public class Game {
    public int id;
    public String gameName;
    public Integer drawNumber;
    public String ticketName;
    public String drawDate;
    public String ballsChosenList;
    public String ballsResultList;
    public String resultStatus;
    public Integer rightBallsQtn;
    public Integer wrongBallsQtn;
    public String monthDiadesorte;
    public boolean monthDiadesorteRight;
    public String drawLetterDuplasena;
}
