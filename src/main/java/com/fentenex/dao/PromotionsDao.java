package com.fentenex.dao;

import com.fentenex.models.PromotionModel;

import java.util.List;

public interface PromotionsDao {

    void insert(PromotionModel model);

    /**
     * Removes every row.
     */
    void delete();

    /**
     * The first stored promotion of that type, or null when there is none.
     */
    PromotionModel getPromotion(int type);

    /**
     * The promotions of that type in the order they were stored.
     */
    List<PromotionModel> getPromotionList(int type);

}
