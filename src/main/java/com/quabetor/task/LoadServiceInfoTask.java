package com.quabetor.task;

import com.quabetor.wapi.bean.ExtrasServiceBean;

/**
 * The extra service (the pickup) of a service set.
 */
public class LoadServiceInfoTask extends HHSTask<ExtrasServiceBean> {

	public LoadServiceInfoTask(String setId) {
		super("service/extras?setId=" + setId, null, ExtrasServiceBean.class, false);
	}
}
