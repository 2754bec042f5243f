/*
 * Mutable holder; stubbornTimes starts at 2, the floor DecrementListener keeps.
 */
package app.lottery.dialogs;

/**
 * State shared by the save-options dialog's listeners.
 */
public class SaveOptions {
    public Integer nextDrawNumber;
    public String nextDrawDate;
    public int stubbornTimes = 2;
}
