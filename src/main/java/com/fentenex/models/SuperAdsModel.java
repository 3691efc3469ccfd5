package com.fentenex.models;

public class SuperAdsModel {

    private int id;
    private String imageUrl;
    private String link;

    public void setId(int id) {
        this.id = id;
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

    /**
     * An ad without a link (missing, empty or the text "null") has nowhere to go when tapped.
     */
    public boolean isOffLink() {
        return link == null || link.isEmpty() || link.contentEquals("null");
    }

}
