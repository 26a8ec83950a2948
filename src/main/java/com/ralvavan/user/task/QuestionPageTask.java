/*
 * Fetches one page of public questions from the app server; a failure hands the listener null.
 */
package com.ralvavan.user.task;

import com.google.gson.reflect.TypeToken;
import com.ralvavan.user.wapi.bean.QuesionBean;

import java.util.ArrayList;

/**
 * One page of the questions everyone may read.
 */
public class QuestionPageTask extends AsyncRequestTask<ArrayList<QuesionBean>> {

	public QuestionPageTask(int pageIndex) {
		// The TypeToken keeps QuesionBean as the element type for Gson.
		super(APP_SERVER + "questions/public?page=" + pageIndex, new TypeToken<ArrayList<QuesionBean>>() {}.getType());
	}
}
