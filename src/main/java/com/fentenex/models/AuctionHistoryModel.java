/*
 * Plain Serializable holder for one bid: its amount, the bidder's id and name, the bid's date as
 * text, and three flags, each read and set through its own getter and setter.
 */
package com.fentenex.models;

import java.io.Serializable;

/**
 * One bid of an auction's history.
 */
public class AuctionHistoryModel implements Serializable {

    /**
     * An int holds no fraction, so a fractional amount must be rounded before setAmount, and the
     * value is 0 until set.
     */
    private int amount;
    private boolean isAuto;
    private boolean isBuyNow;
    private boolean isLocked;
    /**
     * The bidder's id, kept as text as the server sends it.
     */
    private String id;
    private String name;
    /**
     * Kept as text with no parsing here, so ordering bids by time is up to the caller.
     */
    private String date;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public boolean isBuyNow() {
        return isBuyNow;
    }

    public void setBuyNow(boolean buyNow) {
        isBuyNow = buyNow;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
