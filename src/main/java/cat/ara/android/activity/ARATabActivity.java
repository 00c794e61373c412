package cat.ara.android.activity;

import android.app.TabActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cat.ara.android.R;

/**
 * A TabActivity laid out like ARAActivity: the navigation bar of ara_activity on top (with the
 * config button that child tabs reach through getParent()) and the content below it. The TabHost
 * is not in the layout; it is the view handed to addChildView.
 */
public class ARATabActivity extends TabActivity
{
	private ViewGroup	parentView;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ara_activity);

		parentView = (ViewGroup) findViewById(R.id.ara_activity_layout);
	}

	protected void addChildView(final View view)
	{
		if (parentView != null && view != null)
		{
			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, R.id.navigation_bar);
			view.setLayoutParams(params);
			view.setBackgroundColor(Color.WHITE);
			parentView.addView(view);
			onContentChanged();
		}
	}

	/**
	 * TabActivity sets up its TabHost on every content change and throws when there is none. The
	 * layout set in onCreate has no TabHost yet, so the set-up waits for addChildView to add it.
	 */
	@Override
	public void onContentChanged()
	{
		if (findViewById(android.R.id.tabhost) != null)
		{
			super.onContentChanged();
		}
	}
}
