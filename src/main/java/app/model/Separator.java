/*
 * Holds one mutable title string; the no-argument constructor leaves that title null.
 */
package app.model;

public class Separator {
    public String titleSeparator;

    public Separator() {}

    public Separator(String titleSeparator) {
        this.titleSeparator = titleSeparator;
    }

    public String getTitleSeparator() {
        return titleSeparator;
    }

    public void setTitleSeparator(String titleSeparator) {
        this.titleSeparator = titleSeparator;
    }
}
