/*
 * Represents one area: an int id, an area name and an isCheck flag that callers set through
 * setCheck. toString prints all three fields.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class ServiceAreaBean implements Serializable {
    private int id;
    private String areaName;
    /**
     * As with isFirst in CommonOrderBean, a boolean field named isCheck gets the accessors
     * isCheck() and setCheck(), so the bean property is check. It starts as false.
     */
    private boolean isCheck;

    public String getAreaName() {
        return areaName;
    }

    public int getId() {
        return id;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ServiceAreaBean{" +
                "id=" + id +
                ", areaName='" + areaName + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
