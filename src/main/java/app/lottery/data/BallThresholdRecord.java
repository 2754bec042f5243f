/*
 * A Double holds the ten-digit yyMMddHHmm value, which can exceed the int maximum 2147483647.
 */
package app.lottery.data;

/**
 * When a data group (tableName) of a game (gameName) is due for refresh, as yyMMddHHmm: one row of
 * the DbInfo table.
 */
public class BallThresholdRecord {
    public Integer id;
    public String tableName;
    public String gameName;
    public Double expirationDate;
}
