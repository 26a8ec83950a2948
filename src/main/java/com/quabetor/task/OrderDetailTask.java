package com.quabetor.task;

import com.quabetor.wapi.bean.HHSOrderInfoBean;

/**
 * An order, by its order number.
 */
public class OrderDetailTask extends HHSTask<HHSOrderInfoBean> {

	public OrderDetailTask(String orderId) {
		super("order/detail?orderId=" + orderId, null, HHSOrderInfoBean.class, false);
	}
}
