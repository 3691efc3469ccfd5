package com.fentenex.models;

/**
 * A cached filters response, a row of the `filters` table: the raw JSON text under its type key.
 */
public class FiltersResponseModel {

    /**
     * 0 until stored; the insert then lets SQLite pick the id.
     */
    private int id;
    private String type;
    private String response;

    public FiltersResponseModel(String type, String response) {
        this.type = type;
        this.response = response;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getResponse() {
        return response;
    }

}
