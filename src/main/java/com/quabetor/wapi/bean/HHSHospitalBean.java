/*
 * Carries one hospital's listing data: id, name, city, province and address, two level strings, a
 * service name, a first-order amount, two image references and a pair of coordinates. It holds
 * only accessors and a toString. Any ranking, distance or price logic belongs to its callers, and
 * every field stays exactly as set.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class HHSHospitalBean implements Serializable {
    /**
     * The id is a String here, while CommonOrderBean carries hospitalId as an int, so matching a
     * hospital to an order needs a conversion.
     */
    private String id;
    private String name;
    private String city;
    private String province;
    private String address;
    /**
     * levelInfo and level are separate strings with no link between them. Setting one leaves the
     * other unchanged.
     */
    private String levelInfo;
    private String serviceName;
    //首单优惠金额
    private float firstOrderAmount;
    /**
     * smallImage and pic are independent strings, and neither is derived from the other.
     */
    private String smallImage;
    private String pic;//大图
    /**
     * Coordinates stored as float lose precision. Near 116 degrees the smallest step a float can
     * represent is 2^-17, about 0.0000076 degrees.
     */
    private float longitude;//经度
    private float latitude;//纬度

    /**
     * level defaults to null, and toString prints it as level='null'.
     */
    private String level;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public float getFirstOrderAmount() {
        return firstOrderAmount;
    }

    public String getId() {
        return id;
    }

    public float getLatitude() {
        return latitude;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelInfo() {
        return levelInfo;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getProvince() {
        return province;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFirstOrderAmount(float firstOrderAmount) {
        this.firstOrderAmount = firstOrderAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelInfo(String levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    @Override
    public String toString() {
        // Floats use Java's float formatting, so an unset amount or coordinate prints as 0.0.
        return "HHSHospitalBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", address='" + address + '\'' +
                ", levelInfo='" + levelInfo + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", firstOrderAmount=" + firstOrderAmount +
                ", smallImage='" + smallImage + '\'' +
                ", pic='" + pic + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", level='" + level + '\'' +
                '}';
    }
}
