package com.quabetor.task;

import com.quabetor.wapi.bean.HHSServiceInfoBean;

import java.util.List;

/**
 * The terms of the insurance service.
 */
public class LoadBxInfoTask extends HHSTask<List<HHSServiceInfoBean>> {

	public LoadBxInfoTask() {
		super("service/insurance", null, HHSServiceInfoBean.class, true);
	}
}
