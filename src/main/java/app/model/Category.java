/*
 * Groups a list of untyped items under a title, an int key and an int logo value.
 */
package app.model;

import java.util.ArrayList;

public class Category {
    public String title;
    public int key;
    public int logo;
    public ArrayList<Object> items;

    /**
     * Leaves items null, so getItems returns null until setItems is called.
     */
    public Category() {}

    public Category(String title, int key, int logo) {
        this.title = title;
        this.key = key;
        this.logo = logo;
        // Starts with an empty list so callers can add items without a null check.
        items = new ArrayList<>();
    }

    public Category(String title, int key, int logo, ArrayList<Object> items) {
        this.title = title;
        this.key = key;
        this.logo = logo;
        // Keeps the caller's list itself, so later changes to that list show up here.
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public int getKey() {
        return key;
    }

    public int getLogo() {
        return logo;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public void setItems(ArrayList<Object> items) {
        this.items = items;
    }
}
