/*
 * Holds an integer id paired with a title, both set by the constructor.
 */
package app.data;

public class IdLabel {
    public int id;
    public String title;

    public IdLabel(int id, String label) {
        this.id = id;
        this.title = label;
    }
}
