/*
 * Shows the license text and reports the user's choice to the caller through the activity result.
 * Agreeing stores KEY_EULA as true and returns RESULT_OK. Exiting returns RESULT_CANCELED and
 * stores nothing.
 */
package org.pelrolor.clock.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import org.pelrolor.clock.free.interfaces.IComponentsInitialize;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.pelrolor.clock.free.values.Extras;

public class AcEULA extends Activity implements IComponentsInitialize, OnClickListener
{
	private Button mButtonIAgree = null;
	private Button mButtonExit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eula);

		initComponents();
	}

	public void initComponents()
	{
		mButtonIAgree = findViewById(R.id.btn_agree);
		mButtonExit = findViewById(R.id.btn_exit);

		mButtonIAgree.setOnClickListener(this);
		mButtonExit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mButtonIAgree)
		{
			// The preference is written before finish, so the agreement persists independently of
			// whether the caller reads the result.
			SharedOptions.savePreferences(this, Extras.KEY_EULA, true);
			setResult(RESULT_OK);
			finish();
		}

		if (v == mButtonExit)
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
