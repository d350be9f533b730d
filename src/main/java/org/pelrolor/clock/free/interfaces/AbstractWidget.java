/*
 * Configuration screen for a home-screen app widget: it reads the widget id from the launching
 * intent, wires a panel of buttons, and on request returns that id with RESULT_OK. Choosing to
 * show the widget first asks whether to set the bundled wallpaper. A yes runs run() on a worker
 * thread under a progress dialog that cannot be cancelled, and mHandler then calls showWidget()
 * back on the UI thread. Subclasses supply updateAPPWidget(), which showWidget() calls once
 * mAppWidgetManager is set. On creation, SharedOptions may open extra screens, and a cancelled
 * EULA result closes the activity.
 */
package org.pelrolor.clock.free.interfaces;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import java.io.IOException;

import org.pelrolor.clock.free.AcAbout;
import org.pelrolor.clock.free.AcFullVersion;
import org.pelrolor.clock.free.AcMyApps;
import org.pelrolor.clock.free.AcNewspaper;
import org.pelrolor.clock.free.R;
import org.pelrolor.clock.free.anim.Anim;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.pelrolor.clock.free.values.Extras;
import org.pelrolor.clock.free.values.Values;

public abstract class AbstractWidget extends Activity implements IWidget,
		IComponentsInitialize, View.OnClickListener, Runnable {

	/**
	 * Stays INVALID_APPWIDGET_ID when the launching intent has no extras or no id, and
	 * showWidget() returns whatever value is here.
	 */
	public int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Set only in showWidget(), just before updateAPPWidget(), so it is null until then.
	 */
	public AppWidgetManager mAppWidgetManager;

	// Components
	private ImageButton mButtonShowWidget;
	private ImageButton mButtonFullVersion;

	private ImageButton mButtonAbout;
	private ImageButton mButtonNewspaper;
	private ImageButton mButtonFacebook;
	private ImageButton mButtonTwitter;
	private ImageButton mButtonApps;
	private ImageButton mButtonWebSite;

	/**
	 * Created in wallpaperThread() before the worker starts, so it is set by the time the worker's
	 * message reaches mHandler.
	 */
	private ProgressDialog mProgressDialog;

	// Called when the wallpaper thread has finished
	private Handler mHandler = new Handler() {
		// The handler is created with the activity on the main thread, so this runs there and not
		// on run()'s worker thread; it arrives whether or not the wallpaper was set.
		public void handleMessage(Message msg) {
			mProgressDialog.dismiss();

			showWidget();
		}
	};

	// COMPONENTS ---------

	// Activity's onCreate()
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);

		getWidgetID();
		initComponents();

		// Check My Apps and Rating
		SharedOptions.checkMyApps(this);
		// Each check starts its screen on top of this one while its stored flag is false; the EULA
		// screen is started for a result that onActivityResult() handles.
		SharedOptions.checkRating(this);

		// Check Newspaper
		SharedOptions.checkNewspaper(this);

		// Check EULA
		SharedOptions.checkEULA(this);

	}

	@Override
	public void initComponents() {

		// The buttons are kept in fields because onClick() tells them apart by reference.
		mButtonShowWidget = findViewById(R.id.ib_show_widget);
		mButtonFullVersion = findViewById(R.id.ib_full_version);

		mButtonAbout = findViewById(R.id.ib_square_about);
		mButtonNewspaper = findViewById(R.id.ib_square_newspaper);
		mButtonFacebook = findViewById(R.id.ib_square_facebook);
		mButtonTwitter = findViewById(R.id.ib_square_twitter);
		mButtonApps = findViewById(R.id.ib_square_apps);
		mButtonWebSite = findViewById(R.id.ib_square_web);

		// Listeners
		mButtonShowWidget.setOnClickListener(this);
		mButtonFullVersion.setOnClickListener(this);

		mButtonAbout.setOnClickListener(this);
		mButtonNewspaper.setOnClickListener(this);
		mButtonFacebook.setOnClickListener(this);
		mButtonTwitter.setOnClickListener(this);
		mButtonApps.setOnClickListener(this);
		mButtonWebSite.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		// EULA request
		case Extras.REQUEST_EULA:
			// Declining the EULA finishes without ever calling setResult(RESULT_OK), so the screen
			// ends with the default cancelled result and returns no widget id.
			if (resultCode == RESULT_CANCELED) {
				finish();
			}
			break;

		default:
			break;
		}

	}

	// On BACK Pressed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				// Back asks for confirmation instead of closing at once; yes finishes without
				// RESULT_OK, and no only closes the dialog.
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle(R.string.dialog_wallpaper_title);
				b.setMessage(R.string.dialog_wallpaper_text);

				b.setPositiveButton(R.string.dialog_wallpaper_button_yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								finish();

							}
						});
				b.setNegativeButton(R.string.dialog_wallpaper_button_no,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
							}
						});

				b.show();

				// Consuming the key keeps the default back handling from finishing the activity
				// before the user answers.
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// UTILITIES ---------

	@Override
	public void getWidgetID() {

		// WIDGET ID
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// With no extras the default INVALID_APPWIDGET_ID is kept, and a missing key yields the
		// same value.
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
		}
	}

	@Override
	public void showWidget() {

		// The manager must be set before updateAPPWidget(), which subclasses implement and which
		// can use it together with mAppWidgetId.
		mAppWidgetManager = AppWidgetManager.getInstance(this);

		updateAPPWidget();

		Intent resultValue = new Intent();

		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		// The host gets the same widget id back with RESULT_OK, and finish() then closes the
		// screen.
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	public void onClick(View v) {

		// Each branch matches a field set in initComponents() and plays the fade on the clicked
		// button before acting.
		if (v == mButtonShowWidget) {
			Anim.animate(this, mButtonShowWidget);

			AlertDialog.Builder b = new AlertDialog.Builder(this);
			b.setTitle(R.string.dialog_title);
			b.setMessage(R.string.dialog_button_text);

			b.setPositiveButton(R.string.dialog_button_yes,
					new DialogInterface.OnClickListener() {

						// Yes sets the wallpaper on a worker thread, and showWidget() follows from
						// mHandler once run() ends.
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Change Wallpaper thread
							wallpaperThread();
						}
					});
			b.setNegativeButton(R.string.dialog_button_no,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();
							// No skips the wallpaper and returns the widget at once.
							showWidget();
						}
					});

			b.show();

		} else if (v == mButtonFullVersion) {

			Anim.animate(this, mButtonFullVersion);

			Intent iFullVersion = new Intent(this, AcFullVersion.class);
			startActivity(iFullVersion);

		} else if (v == mButtonAbout) {
			Anim.animate(this, mButtonAbout);

			Intent iAbout = new Intent(this, AcAbout.class);
			startActivity(iAbout);

		} else if (v == mButtonNewspaper) {
			Anim.animate(this, mButtonNewspaper);

			Intent intent = new Intent(this, AcNewspaper.class);
			startActivity(intent);

		} else if (v == mButtonFacebook) {
			Anim.animate(this, mButtonFacebook);

			Values.webSite(this, "http://m.facebook.com/example.developer");

		} else if (v == mButtonTwitter) {
			Anim.animate(this, mButtonTwitter);

			Values.webSite(this, "http://mobile.twitter.com/exampledeveloper");

		} else if (v == mButtonApps) {
			Anim.animate(this, mButtonApps);

			// This branch starts both a store search and the AcMyApps screen, passing false for
			// EXTRA_DONT_SHOW_MY_APPS.
			Values.applicationSearch(this, "market://search?q=pub:\"Example%20Developer\"");

			Intent iMyApps = new Intent(this, AcMyApps.class);
			iMyApps.putExtra(Extras.EXTRA_DONT_SHOW_MY_APPS, false);
			startActivity(iMyApps);

		} else if (v == mButtonWebSite) {
			Anim.animate(this, mButtonWebSite);

			Values.webSite(this, "http://www.developer.example");

		}
	}

	@Override
	public void run() {
		// Runs on the thread started by wallpaperThread(), so decoding the bitmap and setting the
		// wallpaper stay off the UI thread.
		Bitmap wallpaper = BitmapFactory.decodeResource(getResources(),
				R.drawable.wallpaper);

		try {
			setWallpaper(wallpaper);
		} catch (IOException e) {
			Log.e("AbstractWidget", "Setting the wallpaper failed", e);
		}
		// Sent after success and after an IOException alike, so the progress dialog is dismissed
		// and the widget shown in both cases.
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * Shows an indeterminate progress dialog that cannot be cancelled, then starts run() on a new
	 * thread; the dialog stays up until mHandler dismisses it.
	 */
	private void wallpaperThread() {

		// Creating progress dialog
		mProgressDialog = ProgressDialog.show(this,
				getString(R.string.loading_header),
				getString(R.string.loading_text), true, false);

		Thread thread = new Thread(this);
		thread.start();

	}

	/**
	 * Called by showWidget() once mAppWidgetManager is set and before the result is returned;
	 * subclasses update the widget here.
	 */
	public abstract void updateAPPWidget();

}
