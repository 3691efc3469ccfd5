/*
 * Carries one ad's details and also a set of search choices in the same object. Each choosable
 * attribute has an int id that starts at -1 plus a text field, feature choices are tri-state ints,
 * and the ad's own data is mostly text. Every field is private with a getter and setter that only
 * read or write that one field, so nothing here validates, converts or keeps related fields in
 * step. The class is Serializable and declares no serialVersionUID, so Java derives one from its
 * shape, and changing its fields makes earlier serialized copies unreadable.
 */
package com.fentenex.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad, also a row of the `ads` table (favourites) and the holder of the filter criteria. Every
 * field except imagesList is a column of that table.
 */
public class AdModel implements Serializable {

    /**
     * This is 0 until set, and the two-argument constructor stores a list index here instead, so
     * read isPromotion before treating id as an ad's key.
     */
    private int id;
    /**
     * Starts at 0, not -1, because the not-chosen rule below covers only the filter ids.
     */
    private int sellerId;
    /**
     * The filter ids use -1 for "not chosen"; RequestsHelper leaves such ids out of a search.
     */
    private int interiorColorId = -1;
    private int insuranceId = -1;
    private int rentTypeId = -1;
    /**
     * Changing makerId leaves classesId and modelId as they were, so resetting any choices that
     * hang on the maker is up to the caller.
     */
    private int makerId = -1;
    private int purposeId = -1;
    private int classesId = -1;
    private int modelId = -1;
    /**
     * Each bound can be -1 on its own, and nothing here checks that the from id precedes the to
     * id. With priceFromId 3 and priceToId -1, only the lower bound reaches a search, since -1 ids
     * are left out.
     */
    private int priceFromId = -1;
    private int priceToId = -1;
    /**
     * The year, mileage and engine-size bounds follow the same independent from/to rule as price.
     */
    private int yearFromId = -1;
    private int yearToId = -1;
    private int mileageFromId = -1;
    private int mileageToId = -1;
    private int typeId = -1;
    private int cylinderId = -1;
    private int gearTypeId = -1;
    private int gearShiftId = -1;
    private int horsePowerId = -1;
    private int engineSizeFromId = -1;
    private int engineSizeToId = -1;
    private int engineCoolingId = -1;
    private int engineStrokeId = -1;
    private int sellerTypeId = -1;
    private int seatCountId = -1;
    private int bodyColorId = -1;
    private int doorId = -1;
    private int seatTypeId = -1;
    private int driverId = -1;
    private int pickupId = -1;
    private int dropOffId = -1;
    /**
     * Feature flags: 1 yes, -1 no, 0 not chosen (see Functions.getIntFromBoolean).
     */
    private int hasSunRoof;
    private int hasSensors;
    private int hasBluetooth;
    private int hasGps;
    /**
     * hasPhone and hasTv have no text field beside them, unlike sunRoof or gps, while camera,
     * driveTrain and reverseGear have text but no flag.
     */
    private int hasPhone;
    private int hasTv;
    private int hasDvd;
    private int hasCd;
    private int hasSoundSystem;
    private int hasWarranty;
    /**
     * All six booleans start false, and isPromotion turns true only through the two-argument
     * constructor or setPromotion.
     */
    private boolean isPromotion;
    private boolean isSeller;
    private boolean isFeatured;
    private boolean isSold;
    /**
     * isCar and isCarRent are separate flags, and nothing here keeps them exclusive.
     */
    private boolean isCar;
    private boolean isCarRent;
    /**
     * Every text field starts null, so readers must handle null for any value that was never set.
     */
    private String interiorColor;
    private String insurance;
    private String title;
    private String date;
    private String soldDate;
    private String mileage;
    /**
     * Prices, mileage and year are text, and this class never parses them, so any number
     * formatting or comparison is the caller's job.
     */
    private String price;
    private String dailyPrice;
    private String weeklyPrice;
    private String monthlyPrice;
    private String sellerName;
    private String sellerMobile;
    /**
     * A second contact number that nothing requires, so it may stay null while sellerMobile is
     * set.
     */
    private String sellerMobile2;
    private String bodyColor;
    private String year;
    private String cylinder;
    private String driveTrain;
    private String gearType;
    private String seatType;
    private String engineStroke;
    private String reverseGear;
    private String seatCount;
    private String engineCooling;
    private String engineSize;
    private String horsePower;
    private String gearShift;
    private String soundSystem;
    /**
     * Feature texts such as sunRoof are set apart from their int flags such as hasSunRoof, so the
     * two can disagree, for example a flag of 1 with a null text.
     */
    private String sunRoof;
    private String sensors;
    private String camera;
    private String dvd;
    private String cd;
    private String bluetooth;
    private String driver;
    private String gps;
    private String warranty;
    /**
     * A single image reference kept as a column, unlike imagesList, so it survives a round trip
     * through the table.
     */
    private String thumb;
    private String rentType;
    /**
     * The fields maker through model hold text beside makerId through modelId, and each setter
     * writes only its own field, so a new id can sit next to an old name unless the caller sets
     * both.
     */
    private String maker;
    private String purpose;
    private String classes;
    private String model;
    /**
     * The range texts mirror the from/to ids, but an unset bound is null here while its id is -1.
     */
    private String priceFrom;
    private String priceTo;
    private String yearFrom;
    private String yearTo;
    private String mileageFrom;
    private String mileageTo;
    private String type;
    private String engineSizeFrom;
    private String engineSizeTo;
    private String sellerType;
    private String door;
    private String pickup;
    private String dropOff;
    /**
     * Not stored in the table, so an ad read back from favourites has no images.
     */
    private List<String> imagesList = new ArrayList<>();

    /**
     * Field initializers leave every filter id at -1, every flag at 0, booleans false, text null
     * and imagesList empty, which amounts to a search with nothing chosen.
     */
    public AdModel() {
    }

    /**
     * A placeholder row for a promotion inside a list; id is then the index into the promotions.
     */
    public AdModel(int id, boolean isPromotion) {
        // The initializers have already run before this body, so apart from id and isPromotion the
        // placeholder matches a fresh no-argument instance.
        this.id = id;
        this.isPromotion = isPromotion;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns -1 when no interior colour is chosen, so test against -1, not 0, for "not chosen".
     */
    public int getInteriorColorId() {
        return interiorColorId;
    }

    public void setInteriorColorId(int interiorColorId) {
        this.interiorColorId = interiorColorId;
    }

    public int getInsuranceId() {
        return insuranceId;
    }

    /**
     * Stores any int, so passing 0 instead of -1 would no longer read as "not chosen".
     */
    public void setInsuranceId(int insuranceId) {
        this.insuranceId = insuranceId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public int getRentTypeId() {
        return rentTypeId;
    }

    public void setRentTypeId(int rentTypeId) {
        this.rentTypeId = rentTypeId;
    }

    public int getMakerId() {
        return makerId;
    }

    public void setMakerId(int makerId) {
        this.makerId = makerId;
    }

    public int getPurposeId() {
        return purposeId;
    }

    public void setPurposeId(int purposeId) {
        this.purposeId = purposeId;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public int getModelId() {
        return modelId;
    }

    /**
     * Setting a model does not set classesId or makerId, so a model chosen without a class leaves
     * classesId at -1.
     */
    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * Returns the lower price bound's id, or -1 when that bound is open.
     */
    public int getPriceFromId() {
        return priceFromId;
    }

    public void setPriceFromId(int priceFromId) {
        this.priceFromId = priceFromId;
    }

    public int getPriceToId() {
        return priceToId;
    }

    public void setPriceToId(int priceToId) {
        this.priceToId = priceToId;
    }

    public int getYearFromId() {
        return yearFromId;
    }

    public void setYearFromId(int yearFromId) {
        this.yearFromId = yearFromId;
    }

    public int getYearToId() {
        return yearToId;
    }

    public void setYearToId(int yearToId) {
        this.yearToId = yearToId;
    }

    public int getMileageFromId() {
        return mileageFromId;
    }

    public void setMileageFromId(int mileageFromId) {
        this.mileageFromId = mileageFromId;
    }

    public int getMileageToId() {
        return mileageToId;
    }

    public void setMileageToId(int mileageToId) {
        this.mileageToId = mileageToId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getCylinderId() {
        return cylinderId;
    }

    public void setCylinderId(int cylinderId) {
        this.cylinderId = cylinderId;
    }

    public int getGearTypeId() {
        return gearTypeId;
    }

    public void setGearTypeId(int gearTypeId) {
        this.gearTypeId = gearTypeId;
    }

    public int getGearShiftId() {
        return gearShiftId;
    }

    public void setGearShiftId(int gearShiftId) {
        this.gearShiftId = gearShiftId;
    }

    public int getHorsePowerId() {
        return horsePowerId;
    }

    public void setHorsePowerId(int horsePowerId) {
        this.horsePowerId = horsePowerId;
    }

    public int getEngineSizeFromId() {
        return engineSizeFromId;
    }

    public void setEngineSizeFromId(int engineSizeFromId) {
        this.engineSizeFromId = engineSizeFromId;
    }

    public int getEngineSizeToId() {
        return engineSizeToId;
    }

    public void setEngineSizeToId(int engineSizeToId) {
        this.engineSizeToId = engineSizeToId;
    }

    public int getEngineCoolingId() {
        return engineCoolingId;
    }

    public void setEngineCoolingId(int engineCoolingId) {
        this.engineCoolingId = engineCoolingId;
    }

    public int getEngineStrokeId() {
        return engineStrokeId;
    }

    public void setEngineStrokeId(int engineStrokeId) {
        this.engineStrokeId = engineStrokeId;
    }

    public int getSellerTypeId() {
        return sellerTypeId;
    }

    public void setSellerTypeId(int sellerTypeId) {
        this.sellerTypeId = sellerTypeId;
    }

    public int getSeatCountId() {
        return seatCountId;
    }

    public void setSeatCountId(int seatCountId) {
        this.seatCountId = seatCountId;
    }

    public int getBodyColorId() {
        return bodyColorId;
    }

    public void setBodyColorId(int bodyColorId) {
        this.bodyColorId = bodyColorId;
    }

    public int getDoorId() {
        return doorId;
    }

    public void setDoorId(int doorId) {
        this.doorId = doorId;
    }

    public int getSeatTypeId() {
        return seatTypeId;
    }

    public void setSeatTypeId(int seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getPickupId() {
        return pickupId;
    }

    public void setPickupId(int pickupId) {
        this.pickupId = pickupId;
    }

    public int getDropOffId() {
        return dropOffId;
    }

    public void setDropOffId(int dropOffId) {
        this.dropOffId = dropOffId;
    }

    /**
     * Test with == 1 for yes, because a nonzero test would count -1 (which means no) as yes, and 0
     * means not chosen.
     */
    public int getHasSunRoof() {
        return hasSunRoof;
    }

    /**
     * Takes any int without rejecting values other than 1, -1 and 0, so callers must pass only
     * those three.
     */
    public void setHasSunRoof(int hasSunRoof) {
        this.hasSunRoof = hasSunRoof;
    }

    public int getHasSensors() {
        return hasSensors;
    }

    public void setHasSensors(int hasSensors) {
        this.hasSensors = hasSensors;
    }

    public int getHasBluetooth() {
        return hasBluetooth;
    }

    public void setHasBluetooth(int hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    public int getHasGps() {
        return hasGps;
    }

    public void setHasGps(int hasGps) {
        this.hasGps = hasGps;
    }

    /**
     * Read with the same tri-state rule as getHasSunRoof.
     */
    public int getHasPhone() {
        return hasPhone;
    }

    public void setHasPhone(int hasPhone) {
        this.hasPhone = hasPhone;
    }

    public int getHasTv() {
        return hasTv;
    }

    public void setHasTv(int hasTv) {
        this.hasTv = hasTv;
    }

    public int getHasDvd() {
        return hasDvd;
    }

    public void setHasDvd(int hasDvd) {
        this.hasDvd = hasDvd;
    }

    public int getHasCd() {
        return hasCd;
    }

    public void setHasCd(int hasCd) {
        this.hasCd = hasCd;
    }

    public int getHasSoundSystem() {
        return hasSoundSystem;
    }

    public void setHasSoundSystem(int hasSoundSystem) {
        this.hasSoundSystem = hasSoundSystem;
    }

    /**
     * Tri-state like the other flags, and separate from the warranty text.
     */
    public int getHasWarranty() {
        return hasWarranty;
    }

    public void setHasWarranty(int hasWarranty) {
        this.hasWarranty = hasWarranty;
    }

    /**
     * A true result means getId is a list index, not an ad id.
     */
    public boolean isPromotion() {
        return isPromotion;
    }

    /**
     * Flipping this on a real ad does not turn its id into an index, and the id keeps whatever was
     * set.
     */
    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    public boolean isSeller() {
        return isSeller;
    }

    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public boolean isSold() {
        return isSold;
    }

    /**
     * Sets only the flag, and soldDate is a separate field that this does not fill.
     */
    public void setSold(boolean sold) {
        isSold = sold;
    }

    /**
     * Independent of isCarRent, so both can be true at once.
     */
    public boolean isCar() {
        return isCar;
    }

    public void setCar(boolean car) {
        isCar = car;
    }

    public boolean isCarRent() {
        return isCarRent;
    }

    public void setCarRent(boolean carRent) {
        isCarRent = carRent;
    }

    /**
     * May return null, because unlike the id getters there is no sentinel for "not chosen".
     */
    public String getInteriorColor() {
        return interiorColor;
    }

    public void setInteriorColor(String interiorColor) {
        this.interiorColor = interiorColor;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSoldDate() {
        return soldDate;
    }

    /**
     * Text only, with no check tying it to isSold, so a date can sit beside a false flag.
     */
    public void setSoldDate(String soldDate) {
        this.soldDate = soldDate;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    /**
     * Returns the price text exactly as set, with no parsing or currency handling here.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The three rental prices are separate from price, and each stays null unless set.
     */
    public String getDailyPrice() {
        return dailyPrice;
    }

    public void setDailyPrice(String dailyPrice) {
        this.dailyPrice = dailyPrice;
    }

    public String getWeeklyPrice() {
        return weeklyPrice;
    }

    public void setWeeklyPrice(String weeklyPrice) {
        this.weeklyPrice = weeklyPrice;
    }

    public String getMonthlyPrice() {
        return monthlyPrice;
    }

    public void setMonthlyPrice(String monthlyPrice) {
        this.monthlyPrice = monthlyPrice;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    /**
     * Returns the text as set, and no number format is checked here.
     */
    public String getSellerMobile() {
        return sellerMobile;
    }

    public void setSellerMobile(String sellerMobile) {
        this.sellerMobile = sellerMobile;
    }

    public String getSellerMobile2() {
        return sellerMobile2;
    }

    public void setSellerMobile2(String sellerMobile2) {
        this.sellerMobile2 = sellerMobile2;
    }

    public String getBodyColor() {
        return bodyColor;
    }

    public void setBodyColor(String bodyColor) {
        this.bodyColor = bodyColor;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCylinder() {
        return cylinder;
    }

    public void setCylinder(String cylinder) {
        this.cylinder = cylinder;
    }

    /**
     * driveTrain has no matching id field and exists only as text.
     */
    public String getDriveTrain() {
        return driveTrain;
    }

    public void setDriveTrain(String driveTrain) {
        this.driveTrain = driveTrain;
    }

    public String getGearType() {
        return gearType;
    }

    public void setGearType(String gearType) {
        this.gearType = gearType;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public String getEngineStroke() {
        return engineStroke;
    }

    public void setEngineStroke(String engineStroke) {
        this.engineStroke = engineStroke;
    }

    /**
     * reverseGear likewise exists only as text, with neither an id nor a has flag.
     */
    public String getReverseGear() {
        return reverseGear;
    }

    public void setReverseGear(String reverseGear) {
        this.reverseGear = reverseGear;
    }

    public String getSeatCount() {
        return seatCount;
    }

    public void setSeatCount(String seatCount) {
        this.seatCount = seatCount;
    }

    public String getEngineCooling() {
        return engineCooling;
    }

    public void setEngineCooling(String engineCooling) {
        this.engineCooling = engineCooling;
    }

    public String getEngineSize() {
        return engineSize;
    }

    public void setEngineSize(String engineSize) {
        this.engineSize = engineSize;
    }

    public String getHorsePower() {
        return horsePower;
    }

    public void setHorsePower(String horsePower) {
        this.horsePower = horsePower;
    }

    public String getGearShift() {
        return gearShift;
    }

    public void setGearShift(String gearShift) {
        this.gearShift = gearShift;
    }

    public String getSoundSystem() {
        return soundSystem;
    }

    public void setSoundSystem(String soundSystem) {
        this.soundSystem = soundSystem;
    }

    public String getSunRoof() {
        return sunRoof;
    }

    public void setSunRoof(String sunRoof) {
        this.sunRoof = sunRoof;
    }

    public String getSensors() {
        return sensors;
    }

    public void setSensors(String sensors) {
        this.sensors = sensors;
    }

    /**
     * camera has no has flag, so it has no tri-state choice.
     */
    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getDvd() {
        return dvd;
    }

    public void setDvd(String dvd) {
        this.dvd = dvd;
    }

    public String getCd() {
        return cd;
    }

    public void setCd(String cd) {
        this.cd = cd;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    /**
     * thumb is a separate field from imagesList, and setting one never fills the other.
     */
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    /**
     * Returns the maker text, which can be stale against getMakerId if only the id was updated.
     */
    public String getMaker() {
        return maker;
    }

    public void setMaker(String maker) {
        this.maker = maker;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Bound texts can be null even when the matching id is set, since each is written on its own.
     */
    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public String getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    public String getYearFrom() {
        return yearFrom;
    }

    public void setYearFrom(String yearFrom) {
        this.yearFrom = yearFrom;
    }

    public String getYearTo() {
        return yearTo;
    }

    public void setYearTo(String yearTo) {
        this.yearTo = yearTo;
    }

    public String getMileageFrom() {
        return mileageFrom;
    }

    public void setMileageFrom(String mileageFrom) {
        this.mileageFrom = mileageFrom;
    }

    public String getMileageTo() {
        return mileageTo;
    }

    public void setMileageTo(String mileageTo) {
        this.mileageTo = mileageTo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEngineSizeFrom() {
        return engineSizeFrom;
    }

    public void setEngineSizeFrom(String engineSizeFrom) {
        this.engineSizeFrom = engineSizeFrom;
    }

    public String getEngineSizeTo() {
        return engineSizeTo;
    }

    public void setEngineSizeTo(String engineSizeTo) {
        this.engineSizeTo = engineSizeTo;
    }

    /**
     * The sellerType text and the isSeller boolean are separate fields and are not kept in step.
     */
    public String getSellerType() {
        return sellerType;
    }

    public void setSellerType(String sellerType) {
        this.sellerType = sellerType;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    /**
     * The pickup and dropOff texts pair with pickupId and dropOffId in the same way.
     */
    public String getPickup() {
        return pickup;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public String getDropOff() {
        return dropOff;
    }

    public void setDropOff(String dropOff) {
        this.dropOff = dropOff;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this model. A fresh instance
     * gives an empty list, never null, until setImagesList(null) is called.
     */
    public List<String> getImagesList() {
        return imagesList;
    }

    /**
     * Keeps the caller's list itself, so later changes by the caller show here. For serialization
     * the list's own class must be Serializable, as ArrayList is.
     */
    public void setImagesList(List<String> imagesList) {
        this.imagesList = imagesList;
    }

}
