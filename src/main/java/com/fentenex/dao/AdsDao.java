package com.fentenex.dao;

import com.fentenex.models.AdModel;

import java.util.List;

/**
 * The favourite ads.
 */
public interface AdsDao {

    /**
     * Replaces a stored ad with the same id.
     */
    void insert(AdModel model);

    /**
     * Removes the stored ad with the model's id.
     */
    void delete(AdModel model);

    boolean isAdAddedToFavorite(int id);

    List<AdModel> getAdsArrayList(boolean isCar, boolean isCarRent);

}
