/*
 * Carries the filters and paging for a hospital query: city, area and set ids as strings, a Level
 * string, and the page number and size. The paging fields are Integer, not int, so they stay null
 * when no value is given. This lets a reader tell a missing value apart from 0.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class QueryHospitalBean implements Serializable {
    private String cityId;
    private String areaId;
    private String setId;
    /**
     * Unboxing a null pageNo or pageSize into an int throws NullPointerException, so check for
     * null before doing arithmetic with either one.
     */
    private Integer pageNo;
    private Integer pageSize;
    /**
     * The field is named Level with a capital L, so setLevel assigns to it without this., and its
     * parameter level differs from it only in case.
     */
    private String Level;

    public String getAreaId() {
        return areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getLevel() {
        return Level;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSetId() {
        return setId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    @Override
    public String toString() {
        return "QueryHospitalBean{" +
                "cityId='" + cityId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", setId='" + setId + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", Level='" + Level + '\'' +
                '}';
    }
}
