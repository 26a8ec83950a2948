package com.ralvavan.user.task;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the requests: one HTTP request off the main thread, its reply read by Gson into the
 * result type (String keeps the text), handed to the listener on the main thread. A request
 * body is sent as JSON by POST, otherwise it is a GET. A task without an address, or a failed
 * request, hands on null.
 */
public class AsyncRequestTask<T> extends AsyncTask<String, Void, T> {
	public static final String APP_SERVER = "http://app.example:3000/";
	public static final String CMS_SERVER = "http://cms.example:3000/";

	private TaskPostCallBack<T> listener;
	private final String url;
	private final Object body;
	private final Type resultType;

	public AsyncRequestTask() {
		this(null, null, String.class);
	}

	protected AsyncRequestTask(String url, Type resultType) {
		this(url, null, resultType);
	}

	protected AsyncRequestTask(String url, Object body, Type resultType) {
		this.url = url;
		this.body = body;
		this.resultType = resultType;
	}

	public void setTaskListener(TaskPostCallBack<T> listener) {
		this.listener = listener;
	}

	public void setListener(TaskPostCallBack<T> listener) {
		setTaskListener(listener);
	}

	public void setCallback(TaskPostCallBack<T> listener) {
		setTaskListener(listener);
	}

	public void setTaskCallBack(TaskPostCallBack<T> listener) {
		setTaskListener(listener);
	}

	public void executeTask(String... params) {
		execute(params);
	}

	public void start(String[] params) {
		execute(params);
	}

	public void executeParallel(String param) {
		executeOnExecutor(THREAD_POOL_EXECUTOR, param);
	}

	@Override
	protected T doInBackground(String... params) {
		if (url == null) {
			return null;
		}
		try {
			return parse(request());
		} catch (Exception e) {
			return null;
		}
	}

	/** The result read from the reply's text. */
	protected T parse(String reply) {
		if (resultType == String.class) {
			return (T) reply;
		}
		return new Gson().fromJson(reply, resultType);
	}

	private String request() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (body != null) {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(new Gson().toJson(body).getBytes("UTF-8"));
			out.close();
		}
		try {
			if (connection.getResponseCode() >= 400) {
				throw new java.io.IOException(url + ": " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				text.write(buffer, 0, n);
			}
			in.close();
			return text.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (listener != null) {
			listener.taskFinish(result);
		}
	}
}
