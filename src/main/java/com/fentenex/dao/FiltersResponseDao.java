package com.fentenex.dao;

import com.fentenex.models.FiltersResponseModel;

public interface FiltersResponseDao {

    void insert(FiltersResponseModel model);

    /**
     * Removes every row.
     */
    void delete();

    /**
     * The first stored response of that type, or null when there is none.
     */
    FiltersResponseModel getResponseModel(String type);

}
