/*
 * Stores and reads simple values in one private preferences file, and uses stored boolean flags to
 * decide which screens to launch. Each save overload opens an editor, writes one key and commits
 * it at once; each read falls back to a default when the key is absent. The check methods start a
 * screen whenever their flag reads false, which includes the first run, before any flag has been
 * saved.
 */
package org.pelrolor.clock.free.preference.options;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.pelrolor.clock.free.AcEULA;
import org.pelrolor.clock.free.AcMyApps;
import org.pelrolor.clock.free.AcNewspaper;
import org.pelrolor.clock.free.AcRateMeWith5Stars;
import org.pelrolor.clock.free.values.Extras;

public class SharedOptions {

	/**
	 * Every save and read here uses this one file name, so all keys share one namespace.
	 */
	public static final String PREFERENCE_FILE = "preference_clock_widgets";

	// Save string value
	public static void savePreferences(Context appContext, String key,
			String value) {
		SharedPreferences.Editor prefsPrivateEditor = appContext
				.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
				.edit();
		prefsPrivateEditor.putString(key, value);
		// commit() writes synchronously, and its boolean result is not checked.
		prefsPrivateEditor.commit();
	}

	// Save integer value
	public static void savePreferences(Context appContext, String key,
			int value) {
		SharedPreferences.Editor prefsPrivateEditor = appContext
				.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
				.edit();
		prefsPrivateEditor.putInt(key, value);
		prefsPrivateEditor.commit();
	}

	// Save boolean value
	public static void savePreferences(Context appContext, String key,
			boolean value) {
		SharedPreferences.Editor prefsPrivateEditor = appContext
				.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE)
				.edit();
		prefsPrivateEditor.putBoolean(key, value);
		prefsPrivateEditor.commit();
	}

	public static String readPreferences(Context appContext, String key) {
		SharedPreferences prefs = appContext
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_WORLD_READABLE);
		// A key that was never saved reads as an empty string.
		return prefs.getString(key, "");
	}

	public static boolean readPreferencesBool(Context appContext, String key) {
		SharedPreferences prefs = appContext
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_WORLD_READABLE);

		return prefs.getBoolean(key, false);
	}

	public static int readPreferencesInt(Context appContext, String key) {
		SharedPreferences prefs = appContext
				.getSharedPreferences(PREFERENCE_FILE,
						Context.MODE_WORLD_READABLE);

		// A key that was never saved reads as 1, not 0, so a fresh install returns 1 for any key.
		return prefs.getInt(key, 1);
	}

	public static void checkNewspaper(Context c) {
		// Options for Newspaper Click
		boolean newsShown = SharedOptions.readPreferencesBool(c,
				Extras.KEY_NEWSPAPER);

		if (!newsShown) {
			Intent i = new Intent(c, AcNewspaper.class);
			c.startActivity(i);
		}

	}

	/**
	 * Needs an Activity because the EULA screen is started for a result; the caller receives it in
	 * onActivityResult() under REQUEST_EULA, as AbstractWidget does.
	 */
	public static void checkEULA(Activity a) {
		// Options for EULA acceptance
		boolean EULA = SharedOptions.readPreferencesBool(a,
				Extras.KEY_EULA);

		if (!EULA) {
			Intent i = new Intent(a, AcEULA.class);
			a.startActivityForResult(i, Extras.REQUEST_EULA);
		}

	}

	// Intent on EVERY VISIT
	// Check RATING each visit
	public static void checkRating(Context c) {
		// Options for Rating
		boolean shown = SharedOptions.readPreferencesBool(c,
				Extras.EXTRA_RATE_ME_DONT_SHOW);

		// The rating screen starts on every call until this key holds true.
		if (!shown) {
			Intent i = new Intent(c, AcRateMeWith5Stars.class);
			c.startActivity(i);
		}

	}

	// Intent on EVERY VISIT
	// Check MY APPS each visit
	public static void checkMyApps(Context c) {
		// Options for My Apps
		boolean shown = SharedOptions.readPreferencesBool(c,
				Extras.EXTRA_DONT_SHOW_MY_APPS);

		// The My Apps screen starts on every call until this key holds true.
		if (!shown) {
			Intent i = new Intent(c, AcMyApps.class);
			c.startActivity(i);
		}

	}
}
