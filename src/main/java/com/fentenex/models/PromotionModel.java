package com.fentenex.models;

import java.io.Serializable;

/**
 * One banner, also a row of the `promotions` table. type says where the banner shows and viewType
 * what a tap does (the Constants AD_SHOW_TYPE_* values).
 */
public class PromotionModel implements Serializable {

    /**
     * The table's own key; 0 means not stored yet, so the insert lets SQLite pick it.
     */
    private int promotionId;
    /**
     * The column is NOT NULL, so an entry without a banner keeps an empty string.
     */
    private String imageUrl = "";
    private String link;
    /**
     * The position of the entry in its list (0 for single banners), not a key.
     */
    private int id;
    private int type;
    private int viewType;
    /**
     * In seconds.
     */
    private int duration;
    private int showroomId;

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getShowroomId() {
        return showroomId;
    }

    public void setShowroomId(int showroomId) {
        this.showroomId = showroomId;
    }

}
