/*
 * Mutable data holder for one auction: ids, prices and counters as ints, status flags as booleans,
 * text and times as strings, three AuctionResultModel references and lists of images, bid history
 * and definitions. Almost every accessor reads or writes its field directly; getHighestBidder and
 * getWinnerName are the only two that change what they return. Five fields, auctionStartValue,
 * extraEnText, extraArText, owner and winner, have getters but no setters, so no method here
 * assigns them and they hold 0 or null unless written some other way.
 */
package com.fentenex.models;

import java.util.ArrayList;
import java.util.List;

public class AuctionModel {

    /**
     * Exposed as getId and setId rather than by the field name; categoryID likewise goes through
     * getCategoryId.
     */
    private int auctionID;
    private int categoryID;
    private int tag;
    private int duration;
    /**
     * Money and bid values are whole ints; no currency or scale is stored with them in this class.
     */
    private int buyNowAmount;
    /**
     * Seconds and milliseconds are separate fields; setting one does not update the other.
     */
    private int leftTimeSeconds;
    private int leftTimeMillisecond;
    private int endStatus;
    private int highestBid;
    private int auctionStartValue;
    private int startingPrice;
    private int bidRate;
    private int credit;
    private int complainStatus;
    private int autoBidAmount;
    /**
     * These int lock fields are set independently of the boolean isLocked below; no setter links
     * them.
     */
    private int auctionLocked; 
    private int auctionLockLimit;

    /**
     * Each flag defaults to false and is set on its own, so no combination such as sold plus
     * expired is prevented here.
     */
    private boolean isStarted;
    private boolean isBuyNow;
    private boolean isSold;
    private boolean isExpired;
    private boolean isFavorite;
    private boolean isLocked;
    private boolean isPromoted;
    private boolean isActive;
    private boolean isSaved;
    private boolean isMyAuction;

    private String title;
    private String coverImage;
    private String date;
    private String endTime;
    /**
     * Preformatted text kept beside the numeric remaining-time fields; no setter derives one from
     * the other.
     */
    private String remainTimeFormatted;
    private String activeBidders;
    /**
     * May hold the literal text "null"; getHighestBidder maps that to an empty string.
     */
    private String highestBidder;
    private String highestBidderId;
    private String pdfUrl;
    private String winnerName;
    private String soldDate;
    private String extraEnText;
    private String extraArText;
    /**
     * Kept as unparsed strings; no format is checked when they are set.
     */
    private String auctionStartTime;
    private String auctionEndTime;

    /**
     * owner and winner have getters only; resultModel has both getter and setter.
     */
    private AuctionResultModel owner;
    private AuctionResultModel winner;
    private AuctionResultModel resultModel;

    /**
     * Typed as List but exposed through getThumbsArrayList and getImagesArrayList.
     */
    private List<String> thumbnailImages;
    private List<String> images;
    /**
     * Setters store the caller's list reference without copying, so later changes to that list
     * show through this model.
     */
    private ArrayList<AuctionHistoryModel> biddersHistoryArrayList;
    private ArrayList<AuctionDefinitionsModel> definitions;


    public int getAuctionLocked() {
        return auctionLocked;
    }

    public void setAuctionLocked(int auctionLocked) {
        this.auctionLocked = auctionLocked;
    }

    public int getAuctionLockLimit() {
        return auctionLockLimit;
    }

    public void setAuctionLockLimit(int auctionLockLimit) {
        this.auctionLockLimit = auctionLockLimit;
    }

    public String getSoldDate() {
        return soldDate;
    }

    public void setSoldDate(String soldDate) {
        this.soldDate = soldDate;
    }

    /**
     * No setter exists for extraEnText or extraArText, so these return null unless the field is
     * written by other means.
     */
    public String getExtraEnText() {
        return this.extraEnText;
    }

    public String getExtraArText() {
        return this.extraArText;
    }

    public String getAuctionStartTime() {
        return this.auctionStartTime;
    }

    public void setAuctionStartTime(String auctionStartTime) {
        this.auctionStartTime = auctionStartTime;
    }

    public String getAuctionEndTime() {
        return this.auctionEndTime;
    }

    public void setAuctionEndTime(String auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    /**
     * Getter only, separate from startingPrice, which has both getter and setter.
     */
    public int getAuctionStartValue() {
        return this.auctionStartValue;
    }

    public AuctionResultModel getOwner() {
        return owner;
    }

    public AuctionResultModel getWinner() {
        return winner;
    }

    /**
     * Returns auctionID under the shorter accessor name.
     */
    public int getId() {
        return auctionID;
    }

    public void setId(int auctionID) {
        this.auctionID = auctionID;
    }

    public int getCategoryId() {
        return categoryID;
    }

    public void setCategoryId(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBuyNowAmount() {
        return buyNowAmount;
    }

    public void setBuyNowAmount(int buyNowAmount) {
        this.buyNowAmount = buyNowAmount;
    }

    public int getLeftTimeSeconds() {
        return leftTimeSeconds;
    }

    public void setLeftTimeSeconds(int leftTimeSeconds) {
        this.leftTimeSeconds = leftTimeSeconds;
    }

    public int getLeftTimeMillisecond() {
        return leftTimeMillisecond;
    }

    public void setLeftTimeMillisecond(int leftTimeMillisecond) {
        this.leftTimeMillisecond = leftTimeMillisecond;
    }

    public int getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(int endStatus) {
        this.endStatus = endStatus;
    }

    public int getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(int startingPrice) {
        this.startingPrice = startingPrice;
    }

    public int getBidRate() {
        return bidRate;
    }

    public void setBidRate(int bidRate) {
        this.bidRate = bidRate;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getHighestBid() {
        return highestBid;
    }

    public void setHighestBid(int highestBid) {
        this.highestBid = highestBid;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public void setComplainStatus(int complainStatus) {
        this.complainStatus = complainStatus;
    }

    public int getAutoBidAmount() {
        return autoBidAmount;
    }

    public void setAutoBidAmount(int autoBidAmount) {
        this.autoBidAmount = autoBidAmount;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setStarted(boolean started) {
        isStarted = started;
    }

    public boolean isBuyNow() {
        return isBuyNow;
    }

    public void setBuyNow(boolean buyNow) {
        isBuyNow = buyNow;
    }

    public boolean isSold() {
        return isSold;
    }

    public void setSold(boolean sold) {
        isSold = sold;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Reads the boolean flag only; auctionLocked and auctionLockLimit are not consulted.
     */
    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isPromoted() {
        return isPromoted;
    }

    public void setPromoted(boolean promoted) {
        isPromoted = promoted;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public boolean isMyAuction() {
        return isMyAuction;
    }

    public void setMyAuction(boolean myAuction) {
        isMyAuction = myAuction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemainTimeFormatted() {
        return remainTimeFormatted;
    }

    public void setRemainTimeFormatted(String remainTimeFormatted) {
        this.remainTimeFormatted = remainTimeFormatted;
    }

    public String getActiveBidders() {
        return activeBidders;
    }

    public void setActiveBidders(String activeBidders) {
        this.activeBidders = activeBidders;
    }

    /**
     * Calls contentEquals on the field, so highestBidder must be non-null before this runs. The
     * literal "null" becomes "", anything else is returned unchanged: "null" gives "", "bidder7"
     * gives "bidder7".
     */
    public String getHighestBidder() {
        return highestBidder.contentEquals("null") ? "" : highestBidder;
    }

    public void setHighestBidder(String highestBidder) {
        this.highestBidder = highestBidder;
    }

    public String getHighestBidderId() {
        return highestBidderId;
    }

    public void setHighestBidderId(String highestBidderId) {
        this.highestBidderId = highestBidderId;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    /**
     * Unlike getHighestBidder, maps a real null to "" and returns the literal text "null"
     * unchanged.
     */
    public String getWinnerName() {
        return winnerName == null ? "" : winnerName;
    }

    public void setWinnerName(String winnerName) {
        this.winnerName = winnerName;
    }

    public AuctionResultModel getResultModel() {
        return resultModel;
    }

    public void setResultModel(AuctionResultModel resultModel) {
        this.resultModel = resultModel;
    }

    /**
     * Returns the stored reference, so changes made through it alter this model's list.
     */
    public List<String> getThumbsArrayList() {
        return thumbnailImages;
    }

    public void setThumbsArrayList(List<String> thumbnailImages) {
        this.thumbnailImages = thumbnailImages;
    }

    public List<String> getImagesArrayList() {
        return images;
    }

    public void setImagesArrayList(List<String> images) {
        this.images = images;
    }

    /**
     * Returns null until setBiddersHistoryArrayList is called, and the stored list itself
     * afterwards.
     */
    public ArrayList<AuctionHistoryModel> getBiddersHistoryArrayList() {
        return biddersHistoryArrayList;
    }

    public void setBiddersHistoryArrayList(ArrayList<AuctionHistoryModel> biddersHistoryArrayList) {
        this.biddersHistoryArrayList = biddersHistoryArrayList;
    }

    /**
     * Returns null until setDefinitionsArrayList is called.
     */
    public ArrayList<AuctionDefinitionsModel> getDefinitionsArrayList() {
        return definitions;
    }

    public void setDefinitionsArrayList(ArrayList<AuctionDefinitionsModel> definitions) {
        this.definitions = definitions;
    }

}
