package com.ralvavan.utils;

import com.ralvavan.enums.RetError;

import java.util.Map;

/**
 * A server's answer: its outcome and what it carries.
 */
public class DDResult {
	private RetError error;
	private Map<String, String> data;

	public DDResult(RetError error) {
		this.error = error;
	}

	public RetError getError() {
		return error;
	}

	public String getErrorMessage() {
		return error.getErrorMessage();
	}

	public Map<String, String> getData() {
		return data;
	}
}
