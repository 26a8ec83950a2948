/*
 * Sends the order as the request body to order/create; the reply's data is parsed as one
 * HHSOrderReturnBean.
 */
package com.quabetor.task;

import com.quabetor.wapi.bean.HHSOrderReturnBean;
import com.quabetor.wapi.bean.CommonOrderBean;

/**
 * Books an order.
 */
public class CreateOrderTask extends HHSTask<HHSOrderReturnBean> {

	public CreateOrderTask(CommonOrderBean order) {
		super("order/create", order, HHSOrderReturnBean.class, false);
	}
}
