package com.fentenex.dao;

import com.fentenex.models.ResourceModel;

public interface ResourcesDao {

    /**
     * Replaces a stored row with the same id.
     */
    void insert(ResourceModel model);

    /**
     * Removes every row.
     */
    void delete();

    /**
     * The text stored under keyText, or null when the key is unknown.
     */
    String getResourceValue(String keyText);

}
