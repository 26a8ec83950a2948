/*
 * Carries one device record: its id and name, a current value with its index, a calibration
 * blood-glucose value with its id and time, a Bluetooth device number, a voltage, a description,
 * an added time and an upload flag. Values are only stored and returned, with no checks, and times
 * stay as strings that are never parsed here. toString prints every field, which makes a whole
 * record easy to log.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

/**
 * 设备相关信息
 */
public class DeviceBean implements Serializable{

    /**id*/
    int id;

    /**设备名*/
    String diviceName;

    /**设备编号*/
    String diviceNum;

    /**电流值*/
    float electValue;

    /**标准血糖值*/
    float cbValue;

    /**电流指数*/
    int electIndex;

    /**cbId：校准血糖的朗拔值*/
    int cbId;

    /**蓝牙设备号*/
    int bluetoothdeviceid;

    /**电压*/
    float volt;

    /**描述*/
    String desc;

    /**添加时间*/
    String addTime;

    /**校准时间*/
    String cbAddTime;

    /**是否上传，默认0：false*/
    int isUpload;

    /**
     * The fields above have package access rather than private, so classes in this package can
     * read or write them directly without these accessors; each accessor only copies one value in
     * or out.
     */
    public String getAddTime() {
        return addTime;
    }

    public int getBluetoothdeviceid() {
        return bluetoothdeviceid;
    }

    public String getCbAddTime() {
        return cbAddTime;
    }

    public int getCbId() {
        return cbId;
    }

    public float getCbValue() {
        return cbValue;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiviceName() {
        return diviceName;
    }

    public String getDiviceNum() {
        return diviceNum;
    }

    public int getElectIndex() {
        return electIndex;
    }

    public float getElectValue() {
        return electValue;
    }

    public int getId() {
        return id;
    }

    public int getIsUpload() {
        return isUpload;
    }

    public float getVolt() {
        return volt;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBluetoothdeviceid(int bluetoothdeviceid) {
        this.bluetoothdeviceid = bluetoothdeviceid;
    }

    public void setCbAddTime(String cbAddTime) {
        this.cbAddTime = cbAddTime;
    }

    public void setCbId(int cbId) {
        this.cbId = cbId;
    }

    public void setCbValue(float cbValue) {
        this.cbValue = cbValue;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiviceName(String diviceName) {
        this.diviceName = diviceName;
    }

    public void setDiviceNum(String diviceNum) {
        this.diviceNum = diviceNum;
    }

    public void setElectIndex(int electIndex) {
        this.electIndex = electIndex;
    }

    public void setElectValue(float electValue) {
        this.electValue = electValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Any int is accepted here; nothing limits the flag to 0 or 1, so callers compare it against 0
     * themselves.
     */
    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setVolt(float volt) {
        this.volt = volt;
    }

    /**
     * Writes names and values in declaration order, with string fields wrapped in single quotes,
     * so a null string field shows as 'null'.
     */
    @Override
    public String toString() {
        return "DeviceBean{" +
                "id=" + id +
                ", diviceName='" + diviceName + '\'' +
                ", diviceNum='" + diviceNum + '\'' +
                ", electValue=" + electValue +
                ", cbValue=" + cbValue +
                ", electIndex=" + electIndex +
                ", cbId=" + cbId +
                ", bluetoothdeviceid=" + bluetoothdeviceid +
                ", volt=" + volt +
                ", desc='" + desc + '\'' +
                ", addTime='" + addTime + '\'' +
                ", cbAddTime='" + cbAddTime + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }
}
