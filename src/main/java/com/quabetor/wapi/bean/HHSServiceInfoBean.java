/*
 * Holds one titled block of text: a pTitle string and a pUl list of strings, with accessors and a
 * toString.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;
import java.util.List;

public class HHSServiceInfoBean implements Serializable {
    private String pTitle;

    private List<String> pUl;

    /**
     * The accessor names keep the field's spelling after get and set, giving getpTitle rather than
     * getPTitle.
     */
    public String getpTitle() {
        return pTitle;
    }

    public List<String> getpUl() {
        return pUl;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    /**
     * The given list is stored as is, not copied, so later changes the caller makes to it also
     * show through getpUl.
     */
    public void setpUl(List<String> pUl) {
        this.pUl = pUl;
    }

    @Override
    public String toString() {
        return "HHSServiceInfoBean{" +
                "pTitle='" + pTitle + '\'' +
                ", pUl=" + pUl +
                '}';
    }
}
