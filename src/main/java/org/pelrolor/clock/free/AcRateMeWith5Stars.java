/*
 * Asks the user to rate the app and blocks the back key, so the screen ends through one of its two
 * buttons. Both buttons animate themselves, store EXTRA_RATE_ME_DONT_SHOW as true and call finish.
 * The rate button also opens a search built from Values.RATING followed by this app's package
 * name.
 */
package org.pelrolor.clock.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import org.pelrolor.clock.free.anim.Anim;
import org.pelrolor.clock.free.interfaces.IComponentsInitialize;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.pelrolor.clock.free.values.Extras;
import org.pelrolor.clock.free.values.Values;

public class AcRateMeWith5Stars extends Activity implements IComponentsInitialize, OnClickListener
{
	private Button mButtonDontShow = null;
	private Button mButtonStartRateMe = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_me_5_stars);

		initComponents();
	}

	public void initComponents()
	{
		mButtonDontShow = findViewById(R.id.b_vote_dont_show);
		mButtonStartRateMe = findViewById(R.id.b_vote_rate);

		mButtonDontShow.setOnClickListener(this);
		mButtonStartRateMe.setOnClickListener(this);

		// Both buttons animate when the screen opens, and again when they are pressed.
		Anim.animate(this, mButtonStartRateMe);
		Anim.animate(this, mButtonDontShow);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
			// disable himself ( back press )
			case KeyEvent.KEYCODE_BACK:
				// Returning false without calling super skips the default back handling, so back
				// does not close this screen.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mButtonStartRateMe)
		{
			Anim.animate(this, mButtonStartRateMe);
			SharedOptions.savePreferences(this, Extras.EXTRA_RATE_ME_DONT_SHOW, true);
			// concat appends the runtime package name to Values.RATING, so the target follows the
			// package id the app is installed under. The flag is saved before the search is
			// launched.
			Values.applicationSearch(this, Values.RATING.concat(getPackageName()));
			finish();
		}
		else if (v == mButtonDontShow)
		{
			Anim.animate(this, mButtonDontShow);
			SharedOptions.savePreferences(this, Extras.EXTRA_RATE_ME_DONT_SHOW, true);
			finish();
		}
	}
}
