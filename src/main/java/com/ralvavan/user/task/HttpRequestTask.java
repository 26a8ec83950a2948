package com.ralvavan.user.task;

/**
 * A GET of the given address; the reply's text is the result.
 */
public class HttpRequestTask extends AsyncRequestTask<String> {

	public HttpRequestTask(String url) {
		super(url, String.class);
	}
}
