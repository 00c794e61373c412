package cat.ara.android.activity;

import cat.ara.android.R;

/**
 * 	
 * Activity to show video items
 *
 */
public class ARAVideoListActivity extends ARAListActivity {
	/**
	 * Only the row layout differs from the base list activity.
	 */
	@Override
	protected int getAdapterLayout() {
		return R.layout.ara_list_videos_item;
	}
}
