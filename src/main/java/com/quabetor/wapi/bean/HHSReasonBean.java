/*
 * Pairs an int id with a reasonDes text and prints both in toString.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class HHSReasonBean implements Serializable {
    /**
     * id stays 0 until it is set, so an unset bean cannot be told apart from one whose id is 0.
     */
    private int id;
    private String reasonDes;

    public int getId() {
        return id;
    }

    public String getReasonDes() {
        return reasonDes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReasonDes(String reasonDes) {
        this.reasonDes = reasonDes;
    }

    @Override
    public String toString() {
        return "HHSReasonBean{" +
                "id=" + id +
                ", reasonDes='" + reasonDes + '\'' +
                '}';
    }
}
