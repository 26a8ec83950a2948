/*
 * Requests areas for one city id; the reply's data is parsed as a list of ServiceAreaBean.
 */
package com.quabetor.task;

import com.quabetor.wapi.bean.ServiceAreaBean;

import java.util.List;

/**
 * The areas of a city.
 */
public class LoadAreaTask extends HHSTask<List<ServiceAreaBean>> {

	public LoadAreaTask(String cityId) {
		super("areas?cityId=" + cityId, null, ServiceAreaBean.class, true);
	}
}
