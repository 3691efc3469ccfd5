/*
 * Plain holder for one option's id, label and two flags, with constructors for a bare option, a
 * labelled option, and a labelled option that starts selected.
 */
package com.fentenex.models;

/**
 * One sort or filter option of an auctions list; id is the value sent to the server.
 */
public class AuctionSortModel {

    private int id;
    private String name;
    private boolean isSelected;
    /**
     * Only setSort changes this field and every constructor leaves it false, so a sort option must
     * be marked after it is built.
     */
    private boolean isSort;

    public AuctionSortModel() {
    }

    /**
     * Leaves isSelected false, so use the three-argument form for a preselected option.
     */
    public AuctionSortModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public AuctionSortModel(int id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }

}
