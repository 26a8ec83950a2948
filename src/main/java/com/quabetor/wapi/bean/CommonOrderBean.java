/*
 * Holds the inputs for placing one order as a mutable bean: patient identity and contact details,
 * a service list string, a set id, a schedule time, a pickup address, a hospital id with extension
 * text, flags for third-party user, first order and message sending, and a third-party order
 * number and discount. Fields are read and written only through plain getters and setters. Nothing
 * is validated, and unset fields keep Java's defaults of 0, false or null.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CommonOrderBean implements Serializable {
    private String patientIdNo;
    /**
     * isThirdUser, like isSendMessage, keeps whatever raw int the caller sets. Nothing here limits
     * either one to 0 or 1.
     */
    private int isThirdUser;
    private String thirdUserNo;
    private String serviceList;//服务项目
    private int setId;//套餐id
    private String patientPhoneNumber;
    /**
     * BigDecimal keeps the discount exact, unlike the float amounts in the other beans. It stays
     * null until set, so callers must check for null before doing arithmetic with it.
     */
    private BigDecimal thirdDiscount;
    private String patientName;
    private String scheduleTime;//服务时间
    private String pickupAddress;//用户地址
    private String hospitalExt;
    /**
     * Because the boolean field is named isFirst, its accessors follow the JavaBean boolean
     * pattern, isFirst() and setFirst(). The bean property is therefore named first, not isFirst.
     */
    private boolean isFirst;
    private int isSendMessage;//是否发送短信
    private int hospitalId;
    private String thirdOrderNo;

    public String getHospitalExt() {
        return hospitalExt;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public int getIsSendMessage() {
        return isSendMessage;
    }

    public int getIsThirdUser() {
        return isThirdUser;
    }

    public String getPatientIdNo() {
        return patientIdNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getServiceList() {
        return serviceList;
    }

    public int getSetId() {
        return setId;
    }

    public BigDecimal getThirdDiscount() {
        return thirdDiscount;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public String getThirdUserNo() {
        return thirdUserNo;
    }

    /**
     * Returns false until setFirst is called, since a boolean field starts as false.
     */
    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setHospitalExt(String hospitalExt) {
        this.hospitalExt = hospitalExt;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIsSendMessage(int isSendMessage) {
        this.isSendMessage = isSendMessage;
    }

    public void setIsThirdUser(int isThirdUser) {
        this.isThirdUser = isThirdUser;
    }

    public void setPatientIdNo(String patientIdNo) {
        this.patientIdNo = patientIdNo;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhoneNumber(String patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setServiceList(String serviceList) {
        this.serviceList = serviceList;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setThirdDiscount(BigDecimal thirdDiscount) {
        this.thirdDiscount = thirdDiscount;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public void setThirdUserNo(String thirdUserNo) {
        this.thirdUserNo = thirdUserNo;
    }
}
