/*
 * Public-field row; id, accumulated and the strings may be null, while drawNumber and winners are
 * primitives that default to 0.
 */
package app.lottery.data;

/**
 * A draw result: one row of the DrawResult table.
 */
public class Draw {
    public Integer id;
    public String gameName;
    public String drawDate;
    public int drawNumber;
    public String drawLetterDuplasena;
    public String ballsList;
    public String monthDiadesorte;
    public String drawJackpot;
    public int winners;
    public String nextDrawJackpot;
    public Boolean accumulated;
}
