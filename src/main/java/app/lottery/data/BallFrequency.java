/*
 * Public-field row; updateBallFrequency picks it by game name and ball and rewrites frequency and
 * overdue.
 */
package app.lottery.data;

/**
 * How often a ball was drawn and for how many draws it has been missing: one row of the
 * BallsFrequency table.
 */
public class BallFrequency {
    public int id;
    public String gameName;
    public int ball;
    public int frequency;
    public int overdue;
}
