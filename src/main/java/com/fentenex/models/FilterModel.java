package com.fentenex.models;

import java.io.Serializable;

/**
 * One option of a filter list; type names the list it belongs to (e.g. "Makers", "PricesFrom").
 */
public class FilterModel implements Serializable {

    private int id;
    /**
     * The id of the option this one depends on (a class's maker, a model's class), 0 when none.
     */
    private int parentId;
    private boolean selected;
    private String type;
    private String name;

    public FilterModel() {
    }

    public FilterModel(boolean selected, String type) {
        this.selected = selected;
        this.type = type;
    }

    public FilterModel(int id, int parentId, boolean selected, String type, String name) {
        this.id = id;
        this.parentId = parentId;
        this.selected = selected;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text the wheel picker shows for this option.
     */
    @Override
    public String toString() {
        return name;
    }

}
