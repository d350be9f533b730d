/*
 * Holds shared constants: keys for intent extras and shared preferences, and integer codes for
 * activity requests and their results.
 */
package org.pelrolor.clock.free.values;

public class Extras {
	
		// Aplication intent Extras
		public final static String EXTRA_DONT_SHOW_MY_APPS = "EXTRA_DONT_SHOW_APPS";
		public final static String EXTRA_RATE_ME_DONT_SHOW = "EXTRA_RATE_ME_DONT_SHOW";
		
		// Aplication request's
		public final static int REQUEST_APP_INFO = 3;
		public final static int RESULT_APP_INFO = 4;
		public final static int REQUEST_EXIT = 5;
		public final static int RESULT_EXIT_YES = 6;
		public final static int RESULT_EXIT_NO = 7;
		public final static int REQUEST_EULA = 8;
		
		// Shared Preferences
		public final static String KEY_EULA = "KEY_EULA";
		public static final String KEY_NEWSPAPER = "KEY_NEWSPAPER";
}
