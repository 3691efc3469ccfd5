package com.fentenex.dao;

import com.fentenex.models.SettingsModel;

public interface SettingsDao {

    void insert(SettingsModel model);

    /**
     * Removes every row.
     */
    void delete();

    /**
     * The first stored row, or null when none is stored.
     */
    SettingsModel getSettings();

}
