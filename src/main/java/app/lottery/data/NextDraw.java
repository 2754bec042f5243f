/*
 * Public-field row; PreloadTask reads every stored one for the home cards.
 */
package app.lottery.data;

/**
 * A game's upcoming draw: one row of the NextDraw table.
 */
public class NextDraw {
    public Integer id;
    public String gameName;
    public String drawDate;
    public int drawNumber;
    public String drawJackpot;
}
