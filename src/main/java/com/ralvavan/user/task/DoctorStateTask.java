package com.ralvavan.user.task;

/**
 * Whether a doctor is on duty for a video call now (state 1, with the doctor's call account), or
 * why not (msg).
 */
public class DoctorStateTask extends AsyncRequestTask<DoctorStateTask.DoctorState> {

	public DoctorStateTask() {
		super(APP_SERVER + "doctor/state", DoctorState.class);
	}

	public static class DoctorState {
		public int state;
		public String msg;
		public String username;
	}
}
