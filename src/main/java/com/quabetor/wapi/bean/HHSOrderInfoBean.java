/*
 * Describes an existing order for display: an internal id and number, a third-party number, type
 * and status, scheduled, created, start and end times, patient and nurse contacts with a nurse
 * picture, the total time, hospital and city names, and policy and insurer fields. All times are
 * kept as Strings exactly as set, so nothing here parses them, orders them or handles time zones.
 * The class only stores values and prints them in toString.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class HHSOrderInfoBean implements Serializable {
    /**
     * orderId and orderNo are two separate identifiers, each stored independently.
     * HHSOrderReturnBean carries the same pair.
     */
    private int orderId;

    private String serviceType;

    /**
     * orderStatus is a raw int, and no status codes are defined here. The default 0 cannot be told
     * apart from a status deliberately set to 0.
     */
    private int orderStatus;

    private String orderNo;

    /**
     * Mirrors the thirdOrderNo field of CommonOrderBean and is stored unchanged.
     */
    private String thirdOrderNo;

    /**
     * No rule ties scheduleTime, createTime, startTime and endTime together. For example,
     * startTime is never checked to be earlier than endTime.
     */
    private String scheduleTime;

    private String createTime;

    private String startTime;

    private String endTime;

    private String patientName;

    private String patientPhoneNumber;

    private String nurseName;

    private String nursePhoneNumber;

    /**
     * The getter and setter keep the nurserPictureUrl spelling, so any code that maps properties
     * by name must use that exact spelling.
     */
    private String nurserPictureUrl;

    /**
     * totalTime is a plain int with no unit stated. It is not computed from startTime and endTime,
     * so the two can disagree if they are set separately.
     */
    private int totalTime;

    private String hospitalName;

    private String cityName;

    /**
     * policyNo and insuranceCompany are stored independently, and either may be null while the
     * other is set.
     */
    private String policyNo;

    private String insuranceCompany;

    /**
     * hospitalAddress is separate from hospitalName and cityName; no full address is built from
     * them.
     */
    private String hospitalAddress;

    public String getCityName() {
        return cityName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public String getNurseName() {
        return nurseName;
    }

    public String getNursePhoneNumber() {
        return nursePhoneNumber;
    }

    public String getNurserPictureUrl() {
        return nurserPictureUrl;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getThirdOrderNo() {
        return thirdOrderNo;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public void setNurseName(String nurseName) {
        this.nurseName = nurseName;
    }

    public void setNursePhoneNumber(String nursePhoneNumber) {
        this.nursePhoneNumber = nursePhoneNumber;
    }

    public void setNurserPictureUrl(String nurserPictureUrl) {
        this.nurserPictureUrl = nurserPictureUrl;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhoneNumber(String patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setThirdOrderNo(String thirdOrderNo) {
        this.thirdOrderNo = thirdOrderNo;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // The string includes patient and nurse names and phone numbers, so anything that logs it
        // writes those values out.
        return "HHSOrderInfoBean{" +
                "orderId=" + orderId +
                ", serviceType='" + serviceType + '\'' +
                ", orderStatus=" + orderStatus +
                ", orderNo='" + orderNo + '\'' +
                ", thirdOrderNo='" + thirdOrderNo + '\'' +
                ", scheduleTime='" + scheduleTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientPhoneNumber='" + patientPhoneNumber + '\'' +
                ", nurseName='" + nurseName + '\'' +
                ", nursePhoneNumber='" + nursePhoneNumber + '\'' +
                ", nurserPictureUrl='" + nurserPictureUrl + '\'' +
                ", totalTime=" + totalTime +
                ", hospitalName='" + hospitalName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", policyNo='" + policyNo + '\'' +
                ", insuranceCompany='" + insuranceCompany + '\'' +
                ", hospitalAddress='" + hospitalAddress + '\'' +
                '}';
    }
}
