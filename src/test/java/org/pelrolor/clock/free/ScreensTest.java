/*
 * Robolectric tests of the app's secondary screens: help, EULA, about, full version, my apps and
 * rate me. Each test builds a screen, clicks its views, and checks the intents started, whether
 * the screen finishes and which SharedOptions flags it stored. JUnit makes a new instance for
 * every test, so mApp is read fresh each time.
 */
package org.pelrolor.clock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	private final Application mApp = RuntimeEnvironment.getApplication();

	/**
	 * Returns the next queued start, or null when the click started nothing.
	 */
	private Intent tap(Activity activity, int id)
	{
		activity.findViewById(id).performClick();
		return shadowOf(mApp).getNextStartedActivity();
	}

	private boolean stored(String key)
	{
		// A key never saved reads as false, which the EULA exit check relies on.
		return SharedOptions.readPreferencesBool(mApp, key);
	}

	private boolean backBlocked(Activity activity)
	{
		// True only when the screen refuses the back key and is still open afterwards.
		return !activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
				&& !activity.isFinishing();
	}

	@Test
	public void launcherOpensHelpWhoseHeaderCloses()
	{
		// The launcher entry of the manifest resolves to AcHelp.
		Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
		assertEquals(AcHelp.class.getName(), launch.getComponent().getClassName());

		Activity help = Robolectric.buildActivity(AcHelp.class, launch).setup().get();
		assertEquals(mApp.getString(R.string.header_instructions), ((TextView) help.findViewById(R.id.tv_help_header)).getText().toString());
		help.findViewById(R.id.tv_help_header).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void eulaAgreeStoresAndExitRefuses()
	{
		Activity eula = Robolectric.setupActivity(AcEULA.class);
		eula.findViewById(R.id.btn_exit).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(eula).getResultCode());
		assertTrue(eula.isFinishing());
		assertFalse(stored("KEY_EULA"));

		eula = Robolectric.setupActivity(AcEULA.class);
		eula.findViewById(R.id.btn_agree).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(eula).getResultCode());
		assertTrue(eula.isFinishing());
		assertTrue(stored("KEY_EULA"));
	}

	@Test
	public void aboutListsFourRowsAndTheHeaderCloses()
	{
		Activity about = Robolectric.setupActivity(AcAbout.class);
		ListView list = (ListView) about.findViewById(android.R.id.list);
		// A ListView makes its row views only during layout. Without the measure and layout,
		// getChildCount would be 0. 480 by 800 leaves room for all four rows.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		assertEquals(4, list.getChildCount());
		// Row 1 is the version row, with its description and value text.
		View version = list.getChildAt(1);
		assertEquals(mApp.getString(R.string.app_version_descr), ((TextView) version.findViewById(R.id.tv_about_descr)).getText().toString());
		assertEquals(mApp.getString(R.string.app_ver), ((TextView) version.findViewById(R.id.tv_about_value)).getText().toString());

		about.findViewById(R.id.tv_about_header).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void fullVersionOpensTheMarketOrSaysItCannot()
	{
		Activity full = Robolectric.setupActivity(AcFullVersion.class);
		// By default the shadow records a start even when nothing can handle it, so the market URI
		// is seen.
		assertEquals("market://search?q=pname:org.pelrolor.clock", tap(full, R.id.b_more_icons).getDataString());

		// With activity checks on, a start that nothing resolves throws. The screen then shows the
		// toast and stays open rather than closing.
		shadowOf(mApp).checkActivities(true);
		assertNull(tap(full, R.id.b_more_icons));
		assertEquals(mApp.getString(R.string.market_not_available), ShadowToast.getTextOfLatestToast());
		assertFalse(full.isFinishing());

		full.findViewById(R.id.b_more_icons_cancel).performClick();
		assertTrue(full.isFinishing());
	}

	@Test
	public void myAppsOpensEachPageAndItsLinksClose()
	{
		Activity apps = Robolectric.setupActivity(AcMyApps.class);
		// Every image button on the page, 20 in all.
		int[] images = { R.id.b_media_widget, R.id.b_browser, R.id.b_messages_widget, R.id.b_future_cars,
				R.id.b_7_home_widget, R.id.b_7_media_widget, R.id.b_7_organize_widget, R.id.b_make_your_home,
				R.id.b_omg_funny, R.id.b_art_of_tatto, R.id.b_flying_widgets, R.id.b_fashion_ladies,
				R.id.b_smiling_widgets, R.id.b_clothing, R.id.b_notes, R.id.b_wardrobe_applications,
				R.id.b_animals_shaker, R.id.b_fast_call_widget, R.id.b_thermo, R.id.b_massage_body_spots };
		Set<String> pages = new HashSet<String>();
		for (int id : images)
		{
			Intent page = tap(apps, id);
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			pages.add(page.getDataString());
		}
		// The set size equals the button count only if each button opens a different page.
		assertEquals(images.length, pages.size());
		assertTrue(backBlocked(apps));

		apps.findViewById(R.id.tv_ads_skip).performClick();
		assertTrue(apps.isFinishing());
		// Skip closes without storing the flag, so the next screen still shows the don't-show
		// link.
		assertFalse(stored("EXTRA_DONT_SHOW_APPS"));

		apps = Robolectric.setupActivity(AcMyApps.class);
		assertEquals(View.VISIBLE, apps.findViewById(R.id.tv_ads_dont_show).getVisibility());
		// The don't-show link closes the screen and stores the flag.
		apps.findViewById(R.id.tv_ads_dont_show).performClick();
		assertTrue(apps.isFinishing());
		assertTrue(stored("EXTRA_DONT_SHOW_APPS"));
	}

	@Test
	public void myAppsOpenedFromTheMenuHidesTheDontShowLink()
	{
		// The false extra hides the don't-show link and its separator, while skip stays visible.
		Intent intent = new Intent(mApp, AcMyApps.class).putExtra("EXTRA_DONT_SHOW_APPS", false);
		Activity apps = Robolectric.buildActivity(AcMyApps.class, intent).setup().get();
		assertEquals(View.GONE, apps.findViewById(R.id.tv_ads_dont_show).getVisibility());
		assertEquals(View.GONE, apps.findViewById(R.id.tv_apps_separator1).getVisibility());
		assertEquals(View.VISIBLE, apps.findViewById(R.id.tv_ads_skip).getVisibility());
	}

	@Test
	public void rateMeRatesOrStopsAskingAndBlocksBack()
	{
		Activity rate = Robolectric.setupActivity(AcRateMeWith5Stars.class);
		assertTrue(backBlocked(rate));
		rate.findViewById(R.id.b_vote_dont_show).performClick();
		assertTrue(rate.isFinishing());
		assertTrue(stored("EXTRA_RATE_ME_DONT_SHOW"));

		// Reset so the second screen asks again and its rate button can be tested.
		SharedOptions.savePreferences(mApp, "EXTRA_RATE_ME_DONT_SHOW", false);
		rate = Robolectric.setupActivity(AcRateMeWith5Stars.class);
		assertEquals("http://market.android.com/details?id=org.pelrolor.clock.free", tap(rate, R.id.b_vote_rate).getDataString());
		assertTrue(rate.isFinishing());
		// Rating also stores the flag, so the screen is not offered again.
		assertTrue(stored("EXTRA_RATE_ME_DONT_SHOW"));
	}
}
