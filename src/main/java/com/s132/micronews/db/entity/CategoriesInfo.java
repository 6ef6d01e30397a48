/*
 * Holds one news category's id, name, selection flag and sort position as plain mutable fields.
 */
package com.s132.micronews.db.entity;

/**
 * News category (tab). The id is the server's category id, also the row key.
 */
public class CategoriesInfo {

    private int id;
    private String name;
    private boolean selected;
    private int sort;

    /**
     * The long id is narrowed to int, so a value outside int range wraps (4294967297L becomes 1).
     * This constructor leaves sort at 0.
     */
    public CategoriesInfo(long id, String name, boolean selected) {
        this.id = (int) id;
        this.name = name;
        this.selected = selected;
    }

    public CategoriesInfo(int id, String name, boolean selected, int sort) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.sort = sort;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
