package app.model;

/**
 * One tab of the home pager: its title and the award type it lists.
 */
public class PageItem {
    public String title;
    /**
     * type selects which awards the tab's list loads.
     */
    public int type;

    public PageItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
