/*
 * Shows the home configuration options as a list: onCreate sets the screen layout, and
 * onPostCreate attaches an ARAHomeConfigAdapter whose rows use the ara_home_config_item layout.
 */
package cat.ara.android.activity;

import android.app.ListActivity;
import android.os.Bundle;

import cat.ara.android.R;
import cat.ara.android.listadapter.ARAHomeConfigAdapter;

/**
 * Lista de opciones de configuracion del home.
 */

public class ARAHomeConfigActivity extends ListActivity
{

	private ARAHomeConfigAdapter	adapter;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ara_home_config_activity);
	}

	@Override
	public void onPostCreate(final Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		adapter = new ARAHomeConfigAdapter(this, R.layout.ara_home_config_item);
		setListAdapter(adapter);
	}
}
