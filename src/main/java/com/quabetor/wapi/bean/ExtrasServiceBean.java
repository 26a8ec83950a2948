/*
 * Describes one extra service item: an int id, a name, a float unit, a string value, and string
 * city, set and extra-info fields. It has getters and setters plus a toString that prints every
 * field.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class ExtrasServiceBean implements Serializable {
    private int id;
    private String name;
    /**
     * A float keeps about seven significant digits, so a unit such as 0.1 is stored only
     * approximately.
     */
    private float unit;
    private String value;
    private String cityId;
    /**
     * setId is a String here, while CommonOrderBean stores setId as an int, so values moved
     * between the two must be converted.
     */
    private String setId;
    private String extInfo;

    public String getCityId() {
        return cityId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSetId() {
        return setId;
    }

    public float getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public void setUnit(float unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Null strings appear as the text null inside quotes, for example name='null'.
        return "ExtrasServiceBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", unit=" + unit +
                ", value='" + value + '\'' +
                ", cityId='" + cityId + '\'' +
                ", setId='" + setId + '\'' +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
