/*
 * Shows a fixed list of program facts (name, version, author, creation info) as two-column rows
 * and closes when the header text is tapped. onCreate sets the layout, then initList builds the
 * rows through addItem into mListItems and binds them with a SimpleAdapter, and then
 * initComponents wires the header to onClick.
 */
package org.pelrolor.clock.free;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrolor.clock.free.interfaces.IAboutItem;
import org.pelrolor.clock.free.interfaces.IComponentsInitialize;
import org.pelrolor.clock.free.interfaces.IListInitialize;

public class AcAbout extends ListActivity implements IAboutItem, IListInitialize, IComponentsInitialize,
		OnClickListener
{
	private TextView mTextHeader = null;
	private SimpleAdapter mAdapter = null;
	private final static String NAME = "NAME";
	private final static String DESCRIPTION = "DESCRIPTION";
	/**
	 * Row store shared by addItem and the adapter; initList fills it before creating the adapter,
	 * so all four rows exist when the list first draws.
	 */
	private List<Map<String, Object>> mListItems = new ArrayList<Map<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the platform rejects
		// window features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

		initList();
		initComponents();
	}

	public void initComponents()
	{
		mTextHeader = findViewById(R.id.tv_about_header);
		mTextHeader.setOnClickListener(this);
	}

	/**
	 * Each row is a map under the NAME and DESCRIPTION keys, the same keys initList hands to the
	 * adapter.
	 */
	public void addItem(String name, String value)
	{
		Map<String, Object> current = new HashMap<String, Object>();
		current.put(NAME, name);
		current.put(DESCRIPTION, value);
		mListItems.add(current);
	}

	public void initList()
	{
		// The order of from matches the target ids below: NAME fills tv_about_descr and
		// DESCRIPTION fills tv_about_value.
		String[] from = { NAME, DESCRIPTION };

		addItem(getResources().getString(R.string.about_program), getResources().getString(R.string.app_name));
		addItem(getResources().getString(R.string.app_version_descr), getResources().getString(R.string.app_ver));
		addItem(getResources().getString(R.string.app_author_descr), getResources().getString(R.string.app_author));
		addItem(getResources().getString(R.string.about_create_on), getResources().getString(R.string.about_create_descr));

		mAdapter = new SimpleAdapter(this, mListItems, R.layout.about_item, from, new int[] { R.id.tv_about_descr,
				R.id.tv_about_value });

		getListView().setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v)
	{
		// Only the header closes the screen; list rows get no click handling here.
		if (v == mTextHeader)
		{
			finish();
		}
	}

}
