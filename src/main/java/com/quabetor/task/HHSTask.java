package com.quabetor.task;

import com.quabetor.dao.BaseRetBean;
import com.quabetor.dao.BaseRetList;
import com.quabetor.dao.BaseReturnBean;
import com.ralvavan.user.task.AsyncRequestTask;

/**
 * Base of the accompaniment service's requests: the reply comes in BaseReturnBean's envelope,
 * status "0" when the request was done, with the payload (or a list of payloads) under "data".
 * Any other status hands on null.
 */
class HHSTask<T> extends AsyncRequestTask<T> {
	private final Class<?> payload;
	private final boolean list;

	HHSTask(String path, Object body, Class<?> payload, boolean list) {
		super(APP_SERVER + "hhs/" + path, body, String.class);
		this.payload = payload;
		this.list = list;
	}

	@Override
	protected T parse(String reply) {
		BaseReturnBean envelope = BaseReturnBean.fromJson(reply, payload, list ? new BaseRetList() : new BaseRetBean());
		if (!"0".equals(envelope.getStatus())) {
			return null;
		}
		return (T) (list ? ((BaseRetList) envelope).getData() : ((BaseRetBean) envelope).getData());
	}
}
