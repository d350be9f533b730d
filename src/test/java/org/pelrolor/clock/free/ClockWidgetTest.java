/*
 * Robolectric tests of the clock widgets and their configure screens. Each test binds a widget id
 * through the shadow AppWidgetManager, opens the configure activity with that id as the home
 * screen would, clicks buttons, and answers dialogs through the main looper. The tests then check
 * the activity result and where a tap on the widget's drawn views leads. Installing and removing
 * the desk clock activity in the shadow package manager decides whether a widget tap has a target.
 * Tests that want no first-visit screens call settleFirstVisit before configure.
 */
package org.pelrolor.clock.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest
{
	/**
	 * Matches the Standard Alarm Clock row in Clocks.ARRAYS by both package and class.
	 */
	private static final ComponentName DESK_CLOCK = new ComponentName("com.android.deskclock",
			"com.android.deskclock.DeskClock");

	private Application mApp;
	private ShadowAppWidgetManager mWidgets;

	@Before
	public void setUp()
	{
		mApp = RuntimeEnvironment.getApplication();
		// Set fresh before every test, so widget ids and views do not carry over between tests.
		mWidgets = shadowOf(AppWidgetManager.getInstance(mApp));
	}

	private void settleFirstVisit()
	{
		// Storing true under these four keys stops the configure screen from opening its
		// first-visit screens. Without them it opens AcMyApps, AcRateMeWith5Stars, AcNewspaper and
		// AcEULA, as the last test shows.
		for (String key : new String[] { "EXTRA_DONT_SHOW_APPS", "EXTRA_RATE_ME_DONT_SHOW", "KEY_NEWSPAPER", "KEY_EULA" })
			SharedOptions.savePreferences(mApp, key, true);
	}

	// As the home screen does: bind a widget id, then open the configure screen with it
	private Activity configure(Class<? extends Activity> screen, int widgetId)
	{
		Intent intent = new Intent(mApp, screen).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private Intent tap(View view)
	{
		view.performClick();
		// Gives the next start still queued, or null when the click started nothing. Each call
		// takes one start off the queue.
		return shadowOf(mApp).getNextStartedActivity();
	}

	// A dialog's button acts through the main looper
	private void answer(int button)
	{
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs what the click posted, so the dialog's effects can be asserted on the next
		// line.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showWidgetWithoutWallpaperDrawsItAndReturnsTheId()
	{
		settleFirstVisit();
		// Each row holds the widget provider, its configure activity, the layout to bind and the
		// clock view whose tap is checked.
		Object[][] clocks = { { WidgetClock01.class, AcConfigureClock01.class, R.layout.widget_clock_01, R.id.clock_01 },
				{ WidgetClock05.class, AcConfigureClock05.class, R.layout.widget_clock_05, R.id.clock_05 } };
		for (Object[] clock : clocks)
		{
			@SuppressWarnings("unchecked")
			int id = mWidgets.createWidget((Class) clock[0], (Integer) clock[2]);
			// Installed after binding: only the configure screen's redraw can make the tap open it
			shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(DESK_CLOCK);
			Activity activity = configure((Class<? extends Activity>) clock[1], id);

			activity.findViewById(R.id.ib_show_widget).performClick();
			// The negative answer takes the path that shows the widget without setting a
			// wallpaper.
			answer(DialogInterface.BUTTON_NEGATIVE);

			assertTrue(activity.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
			// The result must carry the same id that was bound, so the caller can tell which
			// widget was configured.
			assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
			assertEquals(DESK_CLOCK, tap(mWidgets.getViewFor(id).findViewById((Integer) clock[3])).getComponent());
			// Uninstalled again so the next row's widget is also bound without a clock app,
			// keeping the premise of the comment above.
			shadowOf(mApp.getPackageManager()).removeActivity(DESK_CLOCK);
		}
	}

	@Test
	public void showWidgetWithWallpaperSetsItOnItsThreadThenShowsTheWidget() throws Exception
	{
		settleFirstVisit();
		int id = mWidgets.createWidget(WidgetClock01.class, R.layout.widget_clock_01);
		Activity activity = configure(AcConfigureClock01.class, id);

		activity.findViewById(R.id.ib_show_widget).performClick();
		// The positive answer sets the wallpaper on a background thread before the widget is
		// shown.
		answer(DialogInterface.BUTTON_POSITIVE);
		// The thread may finish within that idle, so the dialog is checked by what it shows
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(mApp.getString(R.string.loading_header), shadowOf(progress).getTitle().toString());

		// Polls for up to 1000 × 10 ms, about 10 s, idling the main looper each time so the
		// thread's posted result can run. The loop stops early once the screen finishes, and the
		// asserts below report a timeout as a failure.
		for (int i = 0; i < 1000 && !activity.isFinishing(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Proves the background thread stored a system wallpaper bitmap.
		assertNotNull(shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		assertTrue(shadowOf(progress).hasBeenDismissed());
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void widgetOpensAnInstalledClockAppAndDrawsWithoutOne()
	{
		// Bound while no clock app is installed, so its view still draws but a tap starts nothing.
		int bare = mWidgets.createWidget(WidgetClock05.class, R.layout.widget_clock_05);
		assertNotNull(mWidgets.getViewFor(bare).findViewById(R.id.clock_05));
		assertNull(tap(mWidgets.getViewFor(bare).findViewById(R.id.layout_clock_05)));

		// Widgets bound after the install open the clock from both the clock view and its
		// surrounding layout.
		shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(DESK_CLOCK);
		int id01 = mWidgets.createWidget(WidgetClock01.class, R.layout.widget_clock_01);
		int id05 = mWidgets.createWidget(WidgetClock05.class, R.layout.widget_clock_05);
		assertEquals(DESK_CLOCK, tap(mWidgets.getViewFor(id01).findViewById(R.id.clock_01)).getComponent());
		assertEquals(DESK_CLOCK, tap(mWidgets.getViewFor(id01).findViewById(R.id.layout_clock_01)).getComponent());
		assertEquals(DESK_CLOCK, tap(mWidgets.getViewFor(id05).findViewById(R.id.clock_05)).getComponent());
		assertEquals(DESK_CLOCK, tap(mWidgets.getViewFor(id05).findViewById(R.id.layout_clock_05)).getComponent());
	}

	@Test
	public void backAsksBeforeLeaving()
	{
		settleFirstVisit();
		Activity activity = configure(AcConfigureClock05.class, mWidgets.createWidget(WidgetClock05.class, R.layout.widget_clock_05));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// True means the screen took the key and asked instead of closing. The negative answer
		// keeps it open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The second back shows the wallpaper question, and its positive answer closes the screen.
		assertEquals(mApp.getString(R.string.dialog_wallpaper_text),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherButtonsOpenTheirScreensAndPages()
	{
		settleFirstVisit();
		Activity activity = configure(AcConfigureClock01.class, mWidgets.createWidget(WidgetClock01.class, R.layout.widget_clock_01));

		assertEquals(AcAbout.class.getName(), tap(activity.findViewById(R.id.ib_square_about)).getComponent().getClassName());
		assertEquals(AcNewspaper.class.getName(), tap(activity.findViewById(R.id.ib_square_newspaper)).getComponent().getClassName());
		assertEquals(AcFullVersion.class.getName(), tap(activity.findViewById(R.id.ib_full_version)).getComponent().getClassName());
		// Web buttons start view intents, checked only by the host of their data.
		assertEquals("m.facebook.com", tap(activity.findViewById(R.id.ib_square_facebook)).getData().getHost());
		assertEquals("mobile.twitter.com", tap(activity.findViewById(R.id.ib_square_twitter)).getData().getHost());
		assertEquals("www.developer.example", tap(activity.findViewById(R.id.ib_square_web)).getData().getHost());

		// The newest start comes first
		Intent myApps = tap(activity.findViewById(R.id.ib_square_apps));
		assertEquals(AcMyApps.class.getName(), myApps.getComponent().getClassName());
		// Defaults to true here, so only an extra actually set to false passes. ScreensTest shows
		// that false hides the don't-show link.
		assertFalse(myApps.getBooleanExtra("EXTRA_DONT_SHOW_APPS", true));
		// The same click also queues a market link, taken second.
		assertEquals("market", shadowOf(mApp).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void firstVisitOpensPromptsUntilSettledAndARefusedEulaCloses()
	{
		Activity activity = configure(AcConfigureClock01.class, mWidgets.createWidget(WidgetClock01.class, R.layout.widget_clock_01));
		// The EULA is started for a result, which the test answers below.
		Intent eula = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(AcEULA.class.getName(), eula.getComponent().getClassName());
		Set<String> opened = new HashSet<String>();
		// Drains the plain start queue, which also holds the EULA. A set checks the four names
		// whatever their order.
		for (Intent i; (i = shadowOf(mApp).getNextStartedActivity()) != null;)
			opened.add(i.getComponent().getClassName());
		assertEquals(new HashSet<String>(Arrays.asList(AcMyApps.class.getName(), AcRateMeWith5Stars.class.getName(),
				AcNewspaper.class.getName(), AcEULA.class.getName())), opened);

		// Refusing the EULA closes the configure screen.
		shadowOf(activity).receiveResult(eula, Activity.RESULT_CANCELED, null);
		assertTrue(activity.isFinishing());

		settleFirstVisit();
		configure(AcConfigureClock05.class, mWidgets.createWidget(WidgetClock05.class, R.layout.widget_clock_05));
		// Once the four flags are stored, a new configure screen starts nothing.
		assertNull(shadowOf(mApp).getNextStartedActivity());
	}
}
