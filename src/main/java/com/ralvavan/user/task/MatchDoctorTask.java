package com.ralvavan.user.task;

import com.ralvavan.user.data.UserManager;
import com.ralvavan.user.wapi.bean.ConsultStatus;

/**
 * Asks for a doctor's video consult: answers how the user's service card stands.
 */
public class MatchDoctorTask extends AsyncRequestTask<ConsultStatus> {

	public MatchDoctorTask() {
		super(APP_SERVER + "consult/match?userId=" + UserManager.getInstance().getUserId(), ConsultStatus.class);
	}
}
