/*
 * Plain holder; title and body are set by the constructor and remain public and mutable.
 */
package app.lottery.dialogs;

/**
 * One instruction card: a title and its text.
 */
public class InstructionItem {
    public String title;
    public String body;

    public InstructionItem(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
