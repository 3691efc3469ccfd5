/*
 * Mutable settings holder: three int counts, several URL and text strings and an app version
 * string, each with a plain getter and setter. With no declared constructor, the ints start at 0
 * and the strings at null until set.
 */
package com.fentenex.models;

public class SettingsModel {

    /**
     * Public, so it can be written directly, bypassing setId.
     */
    public int id;

    /**
     * The counts default to 0, and the setters accept any int, including 0 or negative values.
     */
    private int noOfCarSaleAdsBetweenPromotions;
    private int noOfCarRentAdsBetweenPromotions;
    private int noOfBikeAdsBetweenPromotions;
    /**
     * URLs are stored as plain strings; none is parsed or checked here.
     */
    private String contactUrl;     
    private String advertiseUrl;
    /**
     * A string rather than a number, so leading zeros and symbols are kept as given.
     */
    private String callNowNumber;
    private String numbersUrl;
    private String heavyEquipmentsUrl;
    private String boatsUrl;
    private String realEstateUrl;
    /**
     * Version kept as text; comparing versions needs parsing outside this class.
     */
    private String appVersion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getNoOfCarSaleAdsBetweenPromotions() {
        return noOfCarSaleAdsBetweenPromotions;
    }

    public void setNoOfCarSaleAdsBetweenPromotions(int noOfCarSaleAdsBetweenPromotions) {
        this.noOfCarSaleAdsBetweenPromotions = noOfCarSaleAdsBetweenPromotions;
    }

    public int getNoOfCarRentAdsBetweenPromotions() {
        return noOfCarRentAdsBetweenPromotions;
    }

    public void setNoOfCarRentAdsBetweenPromotions(int noOfCarRentAdsBetweenPromotions) {
        this.noOfCarRentAdsBetweenPromotions = noOfCarRentAdsBetweenPromotions;
    }

    public int getNoOfBikeAdsBetweenPromotions() {
        return noOfBikeAdsBetweenPromotions;
    }

    public void setNoOfBikeAdsBetweenPromotions(int noOfBikeAdsBetweenPromotions) {
        this.noOfBikeAdsBetweenPromotions = noOfBikeAdsBetweenPromotions;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getRealEstateUrl() {
        return realEstateUrl;
    }

    public void setRealEstateUrl(String realEstateUrl) {
        this.realEstateUrl = realEstateUrl;
    }

    public String getBoatsUrl() {
        return boatsUrl;
    }

    public void setBoatsUrl(String boatsUrl) {
        this.boatsUrl = boatsUrl;
    }

    public String getHeavyEquipmentsUrl() {
        return heavyEquipmentsUrl;
    }

    public void setHeavyEquipmentsUrl(String heavyEquipmentsUrl) {
        this.heavyEquipmentsUrl = heavyEquipmentsUrl;
    }

    public String getNumbersUrl() {
        return numbersUrl;
    }

    public void setNumbersUrl(String numbersUrl) {
        this.numbersUrl = numbersUrl;
    }

    public String getCallNowNumber() {
        return callNowNumber;
    }

    public void setCallNowNumber(String callNowNumber) {
        this.callNowNumber = callNowNumber;
    }

    public String getAdvertiseUrl() {
        return advertiseUrl;
    }

    public void setAdvertiseUrl(String advertiseUrl) {
        this.advertiseUrl = advertiseUrl;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

}
