package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.enums.RetError;
import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.wapi.bean.QuesionBean;

/**
 * The signed-in user's questions: with a type, those asked (a list of QuesionBean); with a type
 * and a question, posts the question (a RetError).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class QuestionTask extends AsyncRequestTask {
	private final boolean posting;

	public QuestionTask(int type) {
		super(APP_SERVER + "questions?type=" + type + "&userId=" + UserManager.getInstance().getUserId(),
				new TypeToken<java.util.ArrayList<QuesionBean>>() {}.getType());
		posting = false;
	}

	public QuestionTask(String type, QuesionBean question) {
		super(APP_SERVER + "questions?type=" + type + "&userId=" + UserManager.getInstance().getUserId(),
				question, RetError.class);
		posting = true;
	}

	/** A question that could not be posted answers RetError.NETWORK. */
	@Override
	protected Object doInBackground(String... params) {
		Object result = super.doInBackground(params);
		return result == null && posting ? RetError.NETWORK : result;
	}
}
