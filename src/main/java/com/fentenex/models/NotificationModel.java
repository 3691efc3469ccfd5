/*
 * Plain mutable record of an id, tab order, result count, enabled flag and filter criteria string,
 * with one getter and setter per field.
 */
package com.fentenex.models;

public class NotificationModel {

    private int id;
    private int tabOrder;
    /**
     * A stored value only; nothing in this class computes or updates it.
     */
    private int resultCount;
    private boolean isEnabled;
    /**
     * Kept as an opaque string; nothing here parses or validates it.
     */
    private String filterCriteria;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public String getFilterCriteria() {
        return filterCriteria;
    }

    public void setFilterCriteria(String filterCriteria) {
        this.filterCriteria = filterCriteria;
    }

}
