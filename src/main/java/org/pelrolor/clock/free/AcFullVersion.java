/*
 * Promotes another edition of the app. The header image and info text are animated when the screen
 * opens. One button starts an application search for Values.PLUS_VERSION, and the other closes the
 * screen.
 */
package org.pelrolor.clock.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrolor.clock.free.anim.Anim;
import org.pelrolor.clock.free.interfaces.IComponentsInitialize;
import org.pelrolor.clock.free.values.Values;

public class AcFullVersion extends Activity implements IComponentsInitialize, OnClickListener
{
	private Button mButtonMoreIcons = null;
	private Button mButtonCancel = null;
	private ImageView mImage = null;
	private TextView mText = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_version);

		initComponents();
	}

	public void initComponents()
	{
		mImage = findViewById(R.id.iv_more_icons_header);
		mText = findViewById(R.id.tv_more_icons_info);

		mButtonMoreIcons = findViewById(R.id.b_more_icons);
		mButtonCancel = findViewById(R.id.b_more_icons_cancel);

		mButtonMoreIcons.setOnClickListener(this);
		mButtonCancel.setOnClickListener(this);

		// The animations start inside initComponents, after the views have been looked up, so they
		// run once for each onCreate.
		Anim.animate(this, mImage);
		Anim.animate(this, mText);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mButtonMoreIcons)
		{
			// The screen stays open after the search is launched; only the cancel button calls
			// finish.
			Values.applicationSearch(this, Values.PLUS_VERSION);
		}
		else if (v == mButtonCancel)
		{
			finish();
		}
	}
}
