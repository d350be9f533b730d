/*
 * Collects a name and email, checks both through Validator, and on success sends them with
 * MyServer.sendUserData and closes. A failed check shows a toast for the first invalid field only,
 * because name is checked before email, and the screen stays open. Both sending and cancelling
 * store KEY_NEWSPAPER as true before finishing.
 */
package org.pelrolor.clock.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.pelrolor.clock.free.interfaces.IComponentsInitialize;
import org.pelrolor.clock.free.preference.options.SharedOptions;
import org.pelrolor.clock.free.server.MyServer;
import org.pelrolor.clock.free.values.Extras;
import org.pelrolor.clock.free.values.Validator;

public class AcNewspaper extends Activity implements IComponentsInitialize, OnClickListener
{
	private Button mButtonSend = null;
	private Button mButtonCancel = null;
	private EditText mEditName = null;
	private EditText mEditEmail = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.newspapper);

		initComponents();
	}

	public void initComponents()
	{
		mButtonSend = findViewById(R.id.b_send);
		mButtonCancel = findViewById(R.id.b_cancel);

		mEditName = findViewById(R.id.et_name);
		mEditEmail = findViewById(R.id.et_email);

		mButtonSend.setOnClickListener(this);
		mButtonCancel.setOnClickListener(this);
	}

	private void validateAndSend()
	{
		// Both fields are validated up front; when sending, the text is read from the views a
		// second time.
		boolean nameValid = Validator.validateName(mEditName.getText().toString());
		boolean emailValid = Validator.validateEmail(mEditEmail.getText().toString());

		// Example: if both the name and the email fail, only the name message appears, and the
		// email message shows on a later tap once the name passes.
		if (!nameValid)
			Toast.makeText(this, getString(R.string.newspaper_message_name), Toast.LENGTH_LONG).show();
		else if (!emailValid)
			Toast.makeText(this, getString(R.string.newspaper_message_email), Toast.LENGTH_LONG).show();
		else if (nameValid && emailValid)
		{
			MyServer.sendUserData(this, mEditName.getText().toString(), mEditEmail.getText().toString());
			SharedOptions.savePreferences(this, Extras.KEY_NEWSPAPER, true);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == mButtonSend)
		{
			validateAndSend();
		}
		else if (v == mButtonCancel)
		{
			// Cancel writes the same flag as a successful send, so both choices are recorded
			// identically.
			SharedOptions.savePreferences(this, Extras.KEY_NEWSPAPER, true);
			finish();
		}
	}
}
