/*
 * Mutable holder for one name/value definition with an id, a unit and a formatted flag, read and
 * written through plain getters and setters.
 */
package com.fentenex.models;

public class AuctionDefinitionsModel {

    private int defId;
    private String defName;
    private String defValue;
    private String defUnit;
    /**
     * Boxed Boolean, so it starts as null and getFormatted can return null; unboxing that into a
     * boolean would throw.
     */
    private Boolean isFormatted;

    public String getDefName() {
        return defName;
    }

    public void setDefName(String defName) {
        this.defName = defName;
    }

    public String getDefValue() {
        return defValue;
    }

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public String getDefUnit() {
        return defUnit;
    }

    public void setDefUnit(String defUnit) {
        this.defUnit = defUnit;
    }

    public Boolean getFormatted() {
        return isFormatted;
    }

    public void setFormatted(Boolean formatted) {
        isFormatted = formatted;
    }

    public int getDefId() {
        return defId;
    }

    public void setDefId(int defId) {
        this.defId = defId;
    }

    /**
     * Alias of getDefName and setDefName; both pairs read and write the same defName field.
     */
    public String getName() {
        return defName;
    }

    public void setName(String name) {
        this.defName = name;
    }

    /**
     * Alias of getDefValue and setDefValue over the same defValue field.
     */
    public String getValue() {
        return defValue;
    }

    public void setValue(String defValue) {
        this.defValue = defValue;
    }
}
