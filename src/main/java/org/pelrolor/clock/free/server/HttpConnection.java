/*
 * Builds an URL-encoded form body and posts it on a new thread, reporting progress to the caller's
 * Handler. Callers add pairs with addParameter, then call post, which stores the target and the
 * extra data and starts the thread that runs run. The parameter buffer is never cleared, so a
 * second post on the same object sends the earlier pairs again. A null data string fails inside
 * run and ends as message 1, after message 0 has already gone out.
 */
package org.pelrolor.clock.free.server;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form parameters on its own thread and reports to the handler: 0 when it starts, 2 with
 * the answer's text on a 2xx status, 1 with an Exception on any failure or other status.
 */
public class HttpConnection implements Runnable {

	private final Handler mHandler;
	/**
	 * Grows with each addParameter call, for example name=Ann&email=ann%40example.com, and is read
	 * once per post.
	 */
	private final StringBuilder mParameters = new StringBuilder();
	private String mUrl;
	private String mData;

	public HttpConnection(Handler handler) {
		mHandler = handler;
	}

	public void addParameter(String name, String value) {
		try {
			// The ampersand goes only between pairs, so the first pair has no leading separator.
			if (mParameters.length() > 0) {
				mParameters.append('&');
			}
			mParameters.append(URLEncoder.encode(name, "UTF-8")).append('=')
					.append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this exception cannot arise in practice.
			throw new IllegalStateException(e);
		}
	}

	public void post(String url, String data) {
		// Both fields are set before the thread starts, so run sees these values.
		mUrl = url;
		mData = data;
		new Thread(this).start();
	}

	@Override
	public void run() {
		mHandler.sendMessage(Message.obtain(mHandler, 0));
		try {
			String body = mParameters.toString();
			// Joins the extra data after the pairs: pairs name=Ann with data x=1 give
			// name=Ann&x=1, and empty data adds nothing.
			if (mData.length() > 0) {
				body += "&" + mData;
			}

			HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
			try {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();

				int status = connection.getResponseCode();
				// Integer division keeps any 2xx: 204 / 100 is 2 and passes, while 301 / 100 is 3
				// and goes to the catch as message 1.
				if (status / 100 != 2) {
					throw new IOException("HTTP status " + status);
				}
				mHandler.sendMessage(Message.obtain(mHandler, 2,
						read(connection.getInputStream())));
			} finally {
				// Runs on success and on the thrown status alike, so the connection is released on
				// both paths.
				connection.disconnect();
			}
		} catch (Exception e) {
			// The message always names the failure, as MyServer logs it
			mHandler.sendMessage(Message.obtain(mHandler, 1,
					new Exception("POST " + mUrl + " failed: " + e, e)));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		// Copies 1024 bytes at most per read until the stream reports its end with -1.
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// Decodes as UTF-8 whatever charset the response names.
		return bytes.toString("UTF-8");
	}
}
