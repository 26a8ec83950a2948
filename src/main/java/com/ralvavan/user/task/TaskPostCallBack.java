package com.ralvavan.user.task;

/**
 * Receives a task's result on the main thread; null when the request failed.
 */
public interface TaskPostCallBack<T> {
	void taskFinish(T result);
}
