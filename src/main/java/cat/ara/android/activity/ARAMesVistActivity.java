/*
 * Reuses the shared list screen, swapping in its own row layout.
 */
package cat.ara.android.activity;

import cat.ara.android.R;

/**
 * 	
 * Activity to show news
 *
 */
public class ARAMesVistActivity extends ARAListActivity {

	@Override
	protected int getAdapterLayout() {
		return R.layout.ara_mes_vist_item;
	}
}
