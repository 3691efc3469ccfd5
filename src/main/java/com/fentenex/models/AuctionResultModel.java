package com.fentenex.models;

import com.google.gson.annotations.SerializedName;

/**
 * The owner or the winner of an auction. Read both by ModelsHelper and by Gson, so the names match
 * the keys the server sends.
 */
public class AuctionResultModel {

    private boolean isOwner;
    @SerializedName("fullName")
    private String name;
    private String email;
    @SerializedName("fullPhone")
    private String mobile;

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
