package com.quabetor.task;

import com.quabetor.wapi.bean.HHSServiceInfoBean;

import java.util.List;

/**
 * The rules of the pickup service.
 */
public class LoadJsInfoTask extends HHSTask<List<HHSServiceInfoBean>> {

	public LoadJsInfoTask() {
		super("service/pickup", null, HHSServiceInfoBean.class, true);
	}
}
