/*
 * Shows a set of image buttons, each mapped to one fixed store address, and passes the tapped
 * button's address to Values.applicationSearch. initComponents looks up every view and registers
 * this activity as the single click listener. It then reads the launching intent to decide whether
 * the "don't show" option and its separator stay visible. onClick compares the clicked view by
 * reference against each field in turn, so every clickable view needs its own field and its own
 * branch. The back key is swallowed, so the screen is left through the two text options. Both of
 * these call finish, and only "don't show" also stores a preference.
 */
package org.pelrolor.clock.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrolor.clock.free.interfaces.IComponentsInitialize;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.pelrolor.clock.free.values.Extras;
import org.pelrolor.clock.free.values.Values;

public class AcMyApps extends Activity implements IComponentsInitialize, OnClickListener
{
	private ImageView mButtonMedia = null;
	private ImageView mButtonBrowser = null;
	private ImageView mButtonMessages = null;
	private ImageView mButtonFutureCars = null;
	private ImageView mButton7Home = null;
	private ImageView mButton7Media = null;
	private ImageView mButton7Organize = null;
	private ImageView mButtonMakeYourHome = null;
	private ImageView mButtonSmiling = null;
	private ImageView mButtonOMGFunnyPics = null;
	private ImageView mButtonArtOfTattoo = null;
	private ImageView mButtonFlyingWidgets = null;
	private ImageView mButtonFashionLadies = null;
	private ImageView mButtonMonsters = null;
	private ImageView mButtonNoteMeUp = null;
	private ImageView mButtonWardrobeApplications = null;
	private ImageView mButtonAnimals = null;
	private ImageView mButtonFastCall = null;
	private ImageView mButtonThermo = null;
	private ImageView mButtonMassage = null;

	/**
	 * These two texts are the options that finish the screen; mTextSeparator1 gets no listener and
	 * is hidden together with mTextDontShow.
	 */
	private TextView mTextDontShow = null;
	private TextView mTextSkipAd = null;
	private TextView mTextSeparator1 = null;

	/**
	 * Store detail addresses, one per button; onClick passes each one unchanged to
	 * Values.applicationSearch.
	 */
	private static final String URL_7HOME = "http://market.android.com/details?id=com.antonio.widgets7.home.plus";
	private static final String URL_7MEDIA = "http://market.android.com/details?id=com.antonio.widgets7.media.plus";
	private static final String URL_7ORGANIZE = "http://market.android.com/details?id=com.antonio.widgets7.organize.plus";
	private static final String URL_MEDIA = "http://market.android.com/details?id=com.antonio.media2.plus.widget";
	private static final String URL_BROWSER = "http://market.android.com/details?id=com.antonio.browser2.plus.widget";
	private static final String URL_MESSAGES = "http://market.android.com/details?id=com.antonio.messages.plus.widget";
	private static final String URL_FUTURE_CARS = "http://market.android.com/details?id=com.antonio.futurecars";
	private static final String URL_FASHION_LADIES = "http://market.android.com/details?id=com.antonio.fashion";
	private static final String URL_MAKE_YOUR_HOME = "http://market.android.com/details?id=com.antonio.home";
	private static final String URL_SMILING = "http://market.android.com/details?id=com.antonio.smiley.plus";
	private static final String URL_OMGFUNNY = "http://market.android.com/details?id=com.antonio.funny";
	private static final String URL_ART_OF_TATTOO = "http://market.android.com/details?id=com.antonio.tattoo";
	private static final String URL_FLYING_WIDGETS = "http://market.android.com/details?id=org.pelrolor.fly.widgets";
	private static final String URL_MONSTERS = "http://market.android.com/details?id=org.pelrolor.monster.widgets";
	private static final String URL_NOTE_ME_UP = "http://market.android.com/details?id=com.antonio.notes.plus";
	private static final String URL_WARDROBE_APPS = "http://market.android.com/details?id=com.antonio.wardrobe.apps";
	private static final String URL_ANIMALS = "http://market.android.com/details?id=com.antonio.ani.plus.activity";
	private static final String URL_FAST_CALL = "http://market.android.com/details?id=org.pelrolor.contact.widget";
	private static final String URL_THERMO = "http://market.android.com/details?id=com.antonio.thermo2.activity";
	private static final String URL_MASSAGE_BODY_SPOTS = "http://market.android.com/details?id=com.antonio.bodydots";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_apps);

		initComponents();
	}

	public void initComponents()
	{
		// Every lookup must match an id in the my_apps layout. A missing id yields null, and the
		// setOnClickListener call further down would then throw.
		mButtonMedia = findViewById(R.id.b_media_widget);

		mButtonBrowser = findViewById(R.id.b_browser);
		mButtonMessages = findViewById(R.id.b_messages_widget);
		mButtonFutureCars = findViewById(R.id.b_future_cars);

		mButton7Home = findViewById(R.id.b_7_home_widget);
		mButton7Media = findViewById(R.id.b_7_media_widget);
		mButton7Organize = findViewById(R.id.b_7_organize_widget);

		mButtonMakeYourHome = findViewById(R.id.b_make_your_home);
		mButtonOMGFunnyPics = findViewById(R.id.b_omg_funny);
		mButtonArtOfTattoo = findViewById(R.id.b_art_of_tatto);
		mButtonFlyingWidgets = findViewById(R.id.b_flying_widgets);
		mButtonFashionLadies = findViewById(R.id.b_fashion_ladies);
		mButtonSmiling = findViewById(R.id.b_smiling_widgets);
		// mButtonMonsters is bound to the b_clothing id, so tapping that view opens URL_MONSTERS.
		mButtonMonsters = findViewById(R.id.b_clothing);
		mButtonNoteMeUp = findViewById(R.id.b_notes);
		mButtonWardrobeApplications = findViewById(R.id.b_wardrobe_applications);
		mButtonAnimals = findViewById(R.id.b_animals_shaker);
		mButtonFastCall = findViewById(R.id.b_fast_call_widget);
		mButtonThermo = findViewById(R.id.b_thermo);

		mButtonMassage = findViewById(R.id.b_massage_body_spots);

		mTextDontShow = findViewById(R.id.tv_ads_dont_show);
		mTextSkipAd = findViewById(R.id.tv_ads_skip);
		mTextSeparator1 = findViewById(R.id.tv_apps_separator1);

		// Listeners are attached only after all lookups are done; the separator is the one
		// looked-up view that is never registered.
		mButtonMedia.setOnClickListener(this);
		mButtonBrowser.setOnClickListener(this);
		mButtonMessages.setOnClickListener(this);
		mButtonFutureCars.setOnClickListener(this);

		mButton7Home.setOnClickListener(this);
		mButton7Media.setOnClickListener(this);
		mButton7Organize.setOnClickListener(this);
		mButtonMakeYourHome.setOnClickListener(this);
		mButtonOMGFunnyPics.setOnClickListener(this);

		mButtonArtOfTattoo.setOnClickListener(this);
		mButtonFlyingWidgets.setOnClickListener(this);
		mButtonFashionLadies.setOnClickListener(this);
		mButtonSmiling.setOnClickListener(this);
		mButtonMonsters.setOnClickListener(this);
		mButtonNoteMeUp.setOnClickListener(this);
		mButtonWardrobeApplications.setOnClickListener(this);
		mButtonAnimals.setOnClickListener(this);
		mButtonFastCall.setOnClickListener(this);
		mButtonThermo.setOnClickListener(this);

		mButtonMassage.setOnClickListener(this);

		mTextDontShow.setOnClickListener(this);
		mTextSkipAd.setOnClickListener(this);

		// getExtras returns null when the intent carries no extras, and in that case both the
		// option and the separator stay visible.
		Bundle extras = getIntent().getExtras();

		if (extras != null)
		{
			// getBoolean returns false when the key is absent. So an intent that has extras but
			// lacks this key also hides the option, and only an explicit true keeps it shown.
			boolean show = extras.getBoolean(Extras.EXTRA_DONT_SHOW_MY_APPS);
			if (!show)
			{
				mTextDontShow.setVisibility(View.GONE);
				mTextSeparator1.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the down action is inspected, and only the back key is intercepted; every other key
		// and action goes to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
			// disable himself ( back press )
			case KeyEvent.KEYCODE_BACK:
				// Returning false without calling super skips the Activity's default back handling
				// for this press.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{
		// Views are matched by identity in branch order. Each image button launches a search and
		// leaves the screen open.
		if (v == mButtonMedia)
		{
			Values.applicationSearch(this, URL_MEDIA);
		}
		else if (v == mButtonBrowser)
		{
			Values.applicationSearch(this, URL_BROWSER);
		}
		else if (v == mButtonMessages)
		{
			Values.applicationSearch(this, URL_MESSAGES);
		}
		else if (v == mButtonFutureCars)
		{
			Values.applicationSearch(this, URL_FUTURE_CARS);
		}
		else if (v == mButton7Home)
		{
			Values.applicationSearch(this, URL_7HOME);
		}
		else if (v == mButton7Media)
		{
			Values.applicationSearch(this, URL_7MEDIA);
		}
		else if (v == mButton7Organize)
		{
			Values.applicationSearch(this, URL_7ORGANIZE);
		}
		else if (v == mButtonFashionLadies)
		{
			Values.applicationSearch(this, URL_FASHION_LADIES);
		}
		else if (v == mButtonOMGFunnyPics)
		{
			Values.applicationSearch(this, URL_OMGFUNNY);
		}
		else if (v == mButtonArtOfTattoo)
		{
			Values.applicationSearch(this, URL_ART_OF_TATTOO);
		}
		else if (v == mButtonFlyingWidgets)
		{
			Values.applicationSearch(this, URL_FLYING_WIDGETS);
		}
		else if (v == mButtonMakeYourHome)
		{
			Values.applicationSearch(this, URL_MAKE_YOUR_HOME);
		}
		else if (v == mButtonSmiling)
		{
			Values.applicationSearch(this, URL_SMILING);
		}
		else if (v == mButtonMonsters)
		{
			Values.applicationSearch(this, URL_MONSTERS);
		}
		else if (v == mButtonNoteMeUp)
		{
			Values.applicationSearch(this, URL_NOTE_ME_UP);
		}
		else if (v == mButtonWardrobeApplications)
		{
			Values.applicationSearch(this, URL_WARDROBE_APPS);
		}
		else if (v == mButtonAnimals)
		{
			Values.applicationSearch(this, URL_ANIMALS);
		}
		else if (v == mButtonFastCall)
		{
			Values.applicationSearch(this, URL_FAST_CALL);
		}
		else if (v == mButtonThermo)
		{
			Values.applicationSearch(this, URL_THERMO);
		}
		else if (v == mButtonMassage)
		{
			Values.applicationSearch(this, URL_MASSAGE_BODY_SPOTS);
		}
		else if (v == mTextDontShow)
		{
			// The preference is stored under the same name as the intent extra read in
			// initComponents, and the screen then closes.
			SharedOptions.savePreferences(this, Extras.EXTRA_DONT_SHOW_MY_APPS, true);
			finish();
		}
		else if (v == mTextSkipAd)
		{
			// Skipping closes the screen without saving anything.
			finish();
		}
	}
}
