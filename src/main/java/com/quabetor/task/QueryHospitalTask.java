package com.quabetor.task;

import com.quabetor.wapi.bean.HHSPageBean;
import com.quabetor.wapi.bean.QueryHospitalBean;

/**
 * One page of the hospitals of an area, of a grade when it has one.
 */
public class QueryHospitalTask extends HHSTask<HHSPageBean> {

	public QueryHospitalTask(QueryHospitalBean query) {
		super("hospitals", query, HHSPageBean.class, false);
	}
}
