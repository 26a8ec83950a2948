/*
 * Holds the order number, order id and timestamp returned after an order is made. The constructor
 * fills all three at once, and setters allow later changes.
 */
package com.quabetor.wapi.bean;

import java.io.Serializable;

public class HHSOrderReturnBean implements Serializable {
    private String orderNo;
    private int orderId;
    private String timestamp;

    /**
     * Because this constructor is declared, Java adds no no-argument constructor, so every
     * instance must be built with all three values.
     */
    public HHSOrderReturnBean(String orderNo, int orderId, String timestamp) {
        this.orderNo = orderNo;
        this.orderId = orderId;
        this.timestamp = timestamp;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * timestamp is kept as a String and is never parsed.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "HHSOrderRetunBean{" +
                "orderNo='" + orderNo + '\'' +
                ", orderId=" + orderId +
                ", timestamp='" + timestamp + '\'' +
                '}';
    }
}
