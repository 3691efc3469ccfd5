/*
 * Key/value entry with an int id and an array flag, all set by the one constructor and changeable
 * afterwards through setters.
 */
package com.fentenex.models;

public class ResourceModel {

    /**
     * Public while the other fields are private, so id can be written directly as well as through
     * setId.
     */
    public int id;
    private boolean isArray;
    private String keyText;
    private String value;

    /**
     * The parameter valueText fills the field named value.
     */
    public ResourceModel(int id, boolean isArray, String keyText, String valueText) {
        this.id = id;
        this.isArray = isArray;
        this.keyText = keyText;
        this.value = valueText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isArray() {
        return isArray;
    }

    public void setArray(boolean array) {
        isArray = array;
    }

    public String getKeyText() {
        return keyText;
    }

    public void setKeyText(String keyText) {
        this.keyText = keyText;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
