/*
 * Holds one upload item: a measurement time kept as a string, a current value and a glucose value.
 * It has plain getters and setters and a toString that prints all three; nothing is checked or
 * converted.
 */
package com.ralvavan.user.wapi.bean;

import java.io.Serializable;

public class ElectUploadBean implements Serializable{

    /**测量时间*/
    private String time;
    /**电流值*/
    private float electric;
    /**cb*/
    private float glucose;

    public float getElectric() {
        return electric;
    }

    public float getGlucose() {
        return glucose;
    }

    public String getTime() {
        return time;
    }

    public void setElectric(float electric) {
        this.electric = electric;
    }

    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Prints time in quotes and both floats as Java renders them.
     */
    @Override
    public String toString() {
        return "ElectUploadBean{" +
                "time='" + time + '\'' +
                ", electric=" + electric +
                ", glucose=" + glucose +
                '}';
    }
}
