package com.fentenex.models;

/**
 * One value a post-form field offers.
 */
public class PostValueModel {

    private int id;
    private String value;

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
