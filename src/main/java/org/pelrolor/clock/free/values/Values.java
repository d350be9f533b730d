/*
 * Holds store, web and social link strings plus text constants, and two helpers that open a URI
 * through an ACTION_VIEW intent.
 */
package org.pelrolor.clock.free.values;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.pelrolor.clock.free.R;

public class Values {
// Web pages
	
	/**
	 * Market application search
	 * 
	 * Usage market://search?q=pub:"Pub Name" market://search?q=pname:com.example.android.trivialdrivesample
	 */
	public final static String MORE_APPS = "market://search?q=pub:\"Sample%20Developer\"";
	public final static String PLUS_VERSION = "market://search?q=pname:org.pelrolor.clock";
	
	/**
	 * Web site url
	 */
	public final static String WEB_PAGE_URL = "http://www.sample-clock.example";
	
	/**
	 * Market application rating
	 */
	public final static String RATING = "http://market.android.com/details?id=";
	
	public final static String TWITTER_URL = "http://mobile.twitter.com/sampleclock";
	
	public final static String FACEBOOK_URL = "http://m.facebook.com/sampleclock";
	
	public final static String EMPTY = "";
	
	public final static String NEW_LINE = "\n";
	
	/**
	 * Any failure to start the activity propagates to the caller, unlike applicationSearch.
	 */
	public static void webSite(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}
	
	public static void applicationSearch(Context context, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, context.getResources().getString(R.string.market_not_available), Toast.LENGTH_LONG).show();
		}
	}
}
