/*
 * Holds one showroom's details as plain fields behind getters and setters, and being Serializable
 * it can travel whole in a Bundle or Intent extra. Either constructor leaves every other field at
 * its Java default: null for the strings and 0 for the id and both coordinates.
 */
package com.fentenex.models;

import java.io.Serializable;

/**
 * One showroom (a seller). Coordinates stay 0 when the server sends none.
 */
public class ShowroomModel implements Serializable {

    /**
     * Stays 0 until set; the two-argument constructor fills it together with name.
     */
    private int id;
    private String name;
    private String bannerUrl;
    private String phone;
    /**
     * phone2 to phone4 are separate optional numbers, and each stays null until set, so a caller
     * must check each one before showing it.
     */
    private String phone2;
    private String phone3;
    private String phone4;
    private String address;
    private String email;
    /**
     * A stored 0.0 here and in longitude is also a real point on the equator, so the value alone
     * cannot tell a missing position from that place.
     */
    private double latitude;
    private double longitude;

    public ShowroomModel() {
    }

    public ShowroomModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    public String getPhone4() {
        return phone4;
    }

    public void setPhone4(String phone4) {
        this.phone4 = phone4;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
