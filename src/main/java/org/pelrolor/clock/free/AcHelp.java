/*
 * Displays help text with an animated icon and closes when the header is tapped. initComponents
 * looks up the three views, animates the info text and icon, and registers only the header as a
 * click target.
 */
package org.pelrolor.clock.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrolor.clock.free.anim.Anim;
import org.pelrolor.clock.free.interfaces.IComponentsInitialize;

public class AcHelp extends Activity implements IComponentsInitialize, OnClickListener
{
	private TextView mTextHeader = null;
	private TextView mTextInfo = null;
	private ImageView mImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);

		initComponents();
	}

	public void initComponents()
	{
		mTextHeader = findViewById(R.id.tv_help_header);
		mTextInfo = findViewById(R.id.tv_help_info);
		mImage = findViewById(R.id.iv_help_icon);
		mTextHeader.setOnClickListener(this);

		Anim.animate(this, mTextInfo);
		Anim.animate(this, mImage);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mTextHeader)
		{
			// The header animation is started and the screen is finished in the same click.
			Anim.animate(this, mTextHeader);
			finish();
		}
	}
}
