package com.ralvavan.user.view;

/**
 * Hears that a list has been scrolled to its end.
 */
public interface LoadingListener {
	void onLoadMore();
}
