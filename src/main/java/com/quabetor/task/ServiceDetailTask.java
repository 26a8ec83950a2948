package com.quabetor.task;

import com.quabetor.wapi.bean.ServiceInfoBean;

/**
 * The detail of an accompaniment service: its content and its notes.
 */
public class ServiceDetailTask extends HHSTask<ServiceInfoBean> {

	public ServiceDetailTask(String serviceId) {
		super("service/detail?serviceId=" + serviceId, null, ServiceInfoBean.class, false);
	}
}
