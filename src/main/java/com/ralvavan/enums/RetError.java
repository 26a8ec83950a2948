package com.ralvavan.enums;

/**
 * The outcome of a request to the server.
 */
public enum RetError {
	NONE("成功"), NETWORK("网络错误，请稍后再试");

	private final String errorMessage;

	RetError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
