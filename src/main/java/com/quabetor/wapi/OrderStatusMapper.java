package com.quabetor.wapi;

/**
 * How far an order has gone, as the steps of the order screen count it: 1 待接单, 2 待陪诊,
 * 3 陪诊中, 4 已完成. The server's statuses are 1 to 4 in the same order; a cancelled order (5)
 * shows as not yet taken.
 */
public class OrderStatusMapper {

    public static int getStatusPosition(int orderStatus) {
        return orderStatus >= 1 && orderStatus <= 4 ? orderStatus : 1;
    }
}
