package com.quabetor.wapi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of hospitals, with the number of pages in all (0 before the first page).
 */
public class HHSPageBean implements Serializable {
    private int totalPages;
    private List<HHSHospitalBean> list;

    public HHSPageBean() {
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<HHSHospitalBean> getList() {
        return list;
    }
}
