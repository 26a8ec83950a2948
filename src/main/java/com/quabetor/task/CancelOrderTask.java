package com.quabetor.task;

import com.quabetor.wapi.bean.HHSOrderInfoBean;

/**
 * Cancels an order for a reason; answers the cancelled order.
 */
public class CancelOrderTask extends HHSTask<HHSOrderInfoBean> {

	public CancelOrderTask(String orderId, String reasonId) {
		super("order/cancel?orderId=" + orderId + "&reasonId=" + reasonId, null, HHSOrderInfoBean.class, false);
	}
}
