/*
 * Describes one priced service: an id, a name, an amount, a city id, a third-party flag, a
 * first-order amount and an order type. It has accessors and a toString. serviceAmount and
 * firstOrderAmount are stored separately, and any combining of the two is left to callers.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class HHSPZBean implements Serializable {
    private int serviceId;
    private String serviceName;
    /**
     * Money held as a float is approximate: 0.1f is stored as 0.100000001…, so a sum of several
     * amounts can drift. CommonOrderBean uses BigDecimal for its discount.
     */
    private float serviceAmount;
    /**
     * cityId is an int here but a String in ExtrasServiceBean and QueryHospitalBean, so passing it
     * between them requires conversion.
     */
    private int cityId;
    /**
     * isThird is a raw int flag that defaults to 0, and no allowed values are enforced.
     */
    private int isThird;
    private float firstOrderAmount;
    //订单类型
    private int orderType;

    public int getCityId() {
        return cityId;
    }

    public float getFirstOrderAmount() {
        return firstOrderAmount;
    }

    public int getIsThird() {
        return isThird;
    }

    public int getOrderType() {
        return orderType;
    }

    public float getServiceAmount() {
        return serviceAmount;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setFirstOrderAmount(float firstOrderAmount) {
        this.firstOrderAmount = firstOrderAmount;
    }

    public void setIsThird(int isThird) {
        this.isThird = isThird;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setServiceAmount(float serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        return "HHSPZBean{" +
                "serviceId=" + serviceId +
                ", serviceName='" + serviceName + '\'' +
                ", serviceAmount=" + serviceAmount +
                ", cityId=" + cityId +
                ", isThird=" + isThird +
                ", firstOrderAmount=" + firstOrderAmount +
                ", orderType=" + orderType +
                '}';
    }
}
