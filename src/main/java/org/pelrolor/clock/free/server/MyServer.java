/*
 * Sends a user's name and email, together with fixed account and app parameters, to a remote
 * script through HttpConnection, and reports the outcome. A Handler built on the calling thread
 * receives HttpConnection's status messages: 0 is only logged, 2 shows a success toast, and 1 logs
 * the exception carried in obj and shows an error toast.
 */
package org.pelrolor.clock.free.server;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.pelrolor.clock.free.R;

public class MyServer {

	public static final String TAG = "MyServer";

	// Server account
	private static final String USERNAME = "YOUR_USERNAME";
	private static final String PASSWORD = "YOUR_PASSWORD";

	// My PHP plug-in
	private static final String HTTP_URL = "https://server.example/em10gjb10tx.php";
	// HTTP Connection Parameters
	private static final String PARAMETER_USERNAME = "username";
	private static final String PARAMETER_PASSWORD = "password";
	private static final String PARAMETER_CLIENT_NAME = "client_name";
	private static final String PARAMETER_CLIENT_EMAIL = "client_email";

	private static final String PARAMETER_APP_NAME = "app_name";
	private static final String PARAMETER_APP_PRICE = "app_price";

	private static final String APP_NAME = "53";
	private static final String APP_PRICE = "0";

	/**
	 * Must be called on a thread with a Looper, such as the UI thread, because the no-argument
	 * Handler binds to the calling thread and the toasts need the activity.
	 */
	public static void sendUserData(final Activity activity, String name,
			String email) {

		// Reports the connection state to the user
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				switch (message.what) {

				// Start
				case 0:
					Log.d(TAG, "Starting Connection");
					break;
				// Success
				case 2:
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.newspaper_message),
							Toast.LENGTH_LONG).show();
					break;
				// Error
				case 1:
					// The error case casts obj to Exception, so a status 1 message must carry one;
					// any other what value is ignored.
					Log.e(TAG, ((Exception) message.obj).getLocalizedMessage());
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.newspaper_message_error),
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		};

		HttpConnection connection = new HttpConnection(handler);
		connection.addParameter(PARAMETER_USERNAME, USERNAME);
		connection.addParameter(PARAMETER_PASSWORD, PASSWORD);
		connection.addParameter(PARAMETER_CLIENT_NAME, name);
		connection.addParameter(PARAMETER_CLIENT_EMAIL, email);

		connection.addParameter(PARAMETER_APP_NAME, APP_NAME);
		connection.addParameter(PARAMETER_APP_PRICE, APP_PRICE);

		// All parameters are added before post(), which receives the URL and an empty string.
		connection.post(HTTP_URL, "");
	}
}
