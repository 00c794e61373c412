/*
 * Shows a feed as a sectioned list and turns taps into intents for detail screens or deeper lists.
 * onCreate builds the list with a refresh-date header (home tab types only), an empty view, a
 * selectable info footer and the click router. onPostCreate installs the section adapter, which
 * onResume then relies on: on each resume with a source URL and no fetch running, a feed provider
 * loads the items. Its callback stops the spinner, updates the refresh date and rebuilds the rows
 * through fillAdapter only when the result differs from the stored list. The isLoading flag is
 * shared by startLoading, stopLoading and setNoItemsInList.
 */
package cat.ara.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.listadapter.ARAListAdapter;
import cat.ara.android.listadapter.ARASection;
import cat.ara.android.listadapter.ARASectionAdapter;
import cat.ara.android.provider.ARAFeedProvider;
import cat.ara.android.provider.IARADataProviderListener;
import cat.ara.android.services.ARAURLFreshnessManager;
import cat.ara.android.utils.ARAConstants;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.services.TrackingManager;
import net.robotmedia.utils.DateUtils;
import net.robotmedia.utils.FontUtils;

public class ARAListActivity extends ARAActivity
{
	/**
	 * ListView's wrapping header/footer adapter reports -1 as the id of header and footer rows.
	 * The header is added as not selectable, so a click with this id comes from the footer.
	 */
	public final static long	FOOTER_ID	= -1;

	private ListView			listView;
	/**
	 * Installed in onPostCreate as an ARASectionAdapter; fillAdapter and onPostCreate cast it to
	 * that type.
	 */
	private ArrayAdapter< ? >	adapter;
	private TextView			emptyView;
	private ImageView			loadingIndicator;
	private TextView			dateHeaderTextView;
	/**
	 * Set by startLoading and cleared by stopLoading and setNoItemsInList; onResume checks it so a
	 * second fetch is not started while one is running.
	 */
	private boolean				isLoading;
	private ViewGroup			rootView;
	private View				footerView;
	/**
	 * Last list given to fillAdapter, compared in dataReady to skip rebuilding rows for an equal
	 * result.
	 */
	private List<FeedItem>		feedItems;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Creamos los elementos de UI
		rootView = (ViewGroup) getLayoutInflater().inflate(R.layout.ara_list_activity, null);

		addChildView(rootView);

		listView = (ListView) rootView.findViewById(android.R.id.list);

		final View headerView = LayoutInflater.from(this).inflate(R.layout.ara_refresh_date, null);
		dateHeaderTextView = (TextView) headerView.findViewById(R.id.list_refresh_date_title);

		// Only the three home tab types get the date header. It is not selectable and shifts every
		// row position by one, which the click handler subtracts.
		if (getActivityType() == TYPE_MES_NOU ||
		    getActivityType() == TYPE_MES_VIST ||
		    getActivityType() == TYPE_MES_DESTACAT)
		{
			getListView().addHeaderView(headerView, null, false);
		}

		emptyView = (TextView) rootView.findViewById(android.R.id.empty);
		emptyView.setTypeface(FontUtils.get(this, ARAConstants.FONT_NAME));

		// The same view is also written to directly: setNoItemsInList puts the empty message in
		// it, and startLoading blanks it.
		listView.setEmptyView(emptyView);

		loadingIndicator = (ImageView) rootView.findViewById(R.id.loading_indicator);

		footerView = getLayoutInflater().inflate(R.layout.ara_list_item_footer, null);
		// Selectable, so a tap on it reaches the click listener with FOOTER_ID and opens the info
		// detail screen.
		listView.addFooterView(footerView, null, true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(final AdapterView< ? > parent, final View v, final int position, final long id)
			{
				final Intent intent = new Intent();

				// Footer
				if (id == FOOTER_ID) {
					intent.setClass(ARAListActivity.this, ARADetailActivity.class);

					intent.putExtra(ARAConstants.INTENT_TITLE, getString(R.string.info));
					intent.putExtra(ARAConstants.INTENT_TYPE, TYPE_INFO);

				} else
				{
					// The row's view type picks the branch below: odd types open an article
					// detail, even types open another list.
					final int sectionId = adapter.getItemViewType((int) id);

					// Positions count header rows but the adapter does not. With the date header
					// present, position 1 maps to item 0.
					final FeedItem feedItem = (FeedItem) adapter.getItem(position - listView.getHeaderViewsCount());

					// For TYPE_SECCIONS every row opens another list, and its link picks the page name
					// and type. TYPE_SECCIO_MON and TYPE_SECCIO_ESPORTS later get an extra subsection block in
					// fillAdapter. Every other link gets TYPE_SECCIO, and a link not listed here gets
					// no page name.
					if (getActivityType() == TYPE_SECCIONS) {
						intent.setClass(ARAListActivity.this, ARAListActivity.class);
						intent.putExtra(ARAConstants.INTENT_TITLE, feedItem.getTitle());
						intent.putExtra(ARAConstants.INTENT_SOURCE, feedItem.getLink());
						if ("http://www.newsfeed.example/iphone/mon/contents.xml".equals(feedItem.getLink())) {
							intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_MON);
							intent.putExtra(ARAConstants.INTENT_TYPE, TYPE_SECCIO_MON);
						} else if ("http://www.newsfeed.example/iphone/esports/contents.xml".equals(feedItem.getLink())) {
							intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_ESPORTS);
							intent.putExtra(ARAConstants.INTENT_TYPE, TYPE_SECCIO_ESPORTS);
						} else {
							if ("http://www.newsfeed.example/iphone/politica/contents.xml".equals(feedItem.getLink()))
							{
								intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_POLITICA);
							} else
							if ("http://www.newsfeed.example/iphone/societat/contents.xml".equals(feedItem.getLink()))
							{
								intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_SOCIETAT);
							} else
							if ("http://www.newsfeed.example/iphone/cultura/contents.xml".equals(feedItem.getLink()))
							{
								intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_CULTURA);
							} else
							if ("http://www.newsfeed.example/iphone/economia/contents.xml".equals(feedItem.getLink()))
							{
								intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_ECONOMIA);
							} else
							if ("http://www.newsfeed.example/iphone/comunicacio/contents.xml".equals(feedItem.getLink()))
							{
								intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_COMUNICACIO);
							} else
							if ("http://www.newsfeed.example/iphone/xarxes/contents.xml".equals(feedItem.getLink()))
							{
								intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, ARAConstants.NIELSEN_XARXES);
							}
							intent.putExtra(ARAConstants.INTENT_TYPE, TYPE_SECCIO);
						}

					} else if (sectionId % 2 == 1)
					{
						intent.setClass(ARAListActivity.this, ARADetailActivity.class);

						// The detail screen is titled with this list's title, not the article's.
						intent.putExtra(ARAConstants.INTENT_TITLE, getTitle());

						// TYPE_VIDEOS lists open TYPE_DETALL_VIDEO; all others open TYPE_DETALL_NOTICIA.
						intent.putExtra(ARAConstants.INTENT_TYPE,
						        (getActivityType() == TYPE_VIDEOS) ? TYPE_DETALL_VIDEO : TYPE_DETALL_NOTICIA);

						// The detail's page name fills the first "%@" of the mask with this
						// screen's page name. replaceFirst reads "%@" as a regex, which matches
						// literally, and treats '$' and '\' in the replacement as special. With no
						// page name, the detail gets none.
						if (!TextUtils.isEmpty(getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME))) {
							final String nielsenPageName;
							if (getActivityType() == TYPE_VIDEOS) {
								nielsenPageName = ARAConstants.NIELSEN_VIDEO_MASK.replaceFirst("%@", getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME));
							} else {
								nielsenPageName = ARAConstants.NIELSEN_ARTICLE_MASK.replaceFirst("%@", getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME));
							}
							intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME, nielsenPageName);
						}

						intent.putExtra(ARAConstants.INTENT_FEED_ITEM, (Serializable) feedItem);
					} else if (sectionId % 2 == 0)
					{
						intent.setClass(ARAListActivity.this, ARAListActivity.class);
						intent.putExtra(ARAConstants.INTENT_TITLE, feedItem.getTitle());
						intent.putExtra(ARAConstants.INTENT_SOURCE, feedItem.getLink());
						// Nested lists always get TYPE_SUBSECCIO and inherit this screen's page name.
						intent.putExtra(ARAConstants.INTENT_TYPE, TYPE_SUBSECCIO);

						if (!TextUtils.isEmpty(getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME))) {
							intent.putExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME,
							        getIntent().getStringExtra(ARAConstants.INTENT_NIELSEN_PAGE_NAME));
						}
					}
				}
				// Footer, section and nested-list intents all start from this single call.
				startActivity(intent);
			}
		});

	}

	@Override
	public void onPostCreate(final Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		// onPostCreate runs before onResume, so this adapter is in place when startLoading reads
		// the list's row count.
		adapter = new ARASectionAdapter(this, R.layout.ara_list_item);
		listView.setAdapter(adapter);

		// TYPE_MES_DESTACAT to TYPE_VIDEOS show a single flat list without section titles.
		if (getActivityType() == TYPE_MES_DESTACAT ||
		    getActivityType() == TYPE_MES_NOU ||
		    getActivityType() == TYPE_MES_VIST ||
		    getActivityType() == TYPE_VIDEOS) {
			((ARASectionAdapter) adapter).setSectionHeaderEnabled(false);
		} else {
			((ARASectionAdapter) adapter).setSectionHeaderEnabled(true);
		}

		// TYPE_MES_DESTACAT to TYPE_MES_VIST are skipped here because ARAHomeActivity tracks their tab changes.
		if (getTitle() != null && getActivityType() != TYPE_MES_DESTACAT &&
		    getActivityType() != TYPE_MES_NOU &&
		    getActivityType() != TYPE_MES_VIST)
		{
			// The screen title is tracked as the list type parameter.
			TrackingManager.track(ARAConstants.FLURRY_EVENT_LIST, ARAConstants.FLURRY_PARAM_TYPE, getTitle().toString());
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// An empty or missing source skips fetching entirely. Otherwise every resume fetches again
		// unless a fetch is already running.
		if (!TextUtils.isEmpty(getSource()) && !isLoading())
		{
			startLoading();
			// Obtenemos los nuevos datos
			ARAFeedProvider provider = null;
			// Provider context depends on whether this list is embedded in the home tabs.
			if (getActivityType() == TYPE_MES_DESTACAT ||
			    getActivityType() == TYPE_MES_VIST ||
			    getActivityType() == TYPE_MES_NOU)
			{
				// TYPE_MES_DESTACAT to TYPE_MES_VIST run inside ARAHomeActivity's tabs, so the provider gets the
				// parent activity as its context.
				provider = new ARAFeedProvider(getParent());
			} else
			{
				provider = new ARAFeedProvider(this);
			}
			provider.setCacheDisabled(true);
			provider.setUrl(getSource());
			provider.setListener(new IARADataProviderListener<List<FeedItem>>()
			{
				@Override
				public void dataReady(final List<FeedItem> feedItems, final String url, final boolean fromCache)
				{
					// Ocultamos el loading
					stopLoading();
					if (url != null && dateHeaderTextView != null)
					{
						// If no refresh date is stored for the URL, the header keeps its previous
						// text.
						final Date date = ARAURLFreshnessManager.getLastRefreshDateForUrl(ARAListActivity.this, url);
						if (date != null)
						{
							final String dateStr = DateUtils.stringFromDate(date, ARAConstants.DATE_FORMAT);
							dateHeaderTextView.setText(dateStr);
						}
					}
					// The field, not the parameter, holds the previous result. The first result
					// always fills because the field starts null; after that, an equal list leaves
					// the rows untouched.
					if (ARAListActivity.this.feedItems == null || !ARAListActivity.this.feedItems.equals(feedItems))
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// Rows are rebuilt on the UI thread through runOnUiThread.
								fillAdapter(feedItems);
							}
						});
					}
				}
			});
			provider.execute();
		}
	}

	/**
	 * Replaces all rows with one section titled with the screen title, or untitled if there is
	 * none. An empty or null feed shows the empty message instead. TYPE_SECCIO_MON and TYPE_SECCIO_ESPORTS then append a
	 * fixed "more news" section.
	 */
	protected void fillAdapter(final List<FeedItem> feedItems)
	{
		// Reused for the optional "more news" section after the feed section.
		ARAListAdapter listAdapter;

		// Stored even when null or empty, so a later equal result is skipped in dataReady.
		this.feedItems = feedItems;
		// Removes every existing section before rebuilding, so repeated calls never duplicate
		// rows.
		adapter.clear();
		if (feedItems != null && feedItems.size() > 0)
		{
			listAdapter = new ARAListAdapter(this, getAdapterLayout());

			for (final FeedItem item : feedItems)
			{
				listAdapter.add(item);
			}

			// A null or empty title gives an untitled section.
			if (getTitle() == null || "".equals(getTitle()))
			{
				((ARASectionAdapter) adapter).addSection(new ARASection(null, listAdapter));
			} else
			{
				((ARASectionAdapter) adapter).addSection(new ARASection(getTitle().toString(), listAdapter));
			}
		} else
		{
			// An empty feed hides the list, shows the empty message and clears the loading flag.
			setNoItemsInList();
		}
		int index;
		FeedItem feedItem;
		switch (getActivityType())
		{
			// The subsection block is appended whether or not the feed had items.
			case TYPE_SECCIO_MON:
				listAdapter = new ARAListAdapter(this, R.layout.ara_list_more_news_item);
				// Titles and URLs are paired by index, so each URL array needs at least as many
				// entries as its string-id array, or an ArrayIndexOutOfBoundsException is thrown.
				for (index = 0; index < ARAConstants.SUBSECCIO_MON_STRING_IDS.length; index++)
				{
					feedItem = new FeedItem();
					feedItem.setTitle(getString(ARAConstants.SUBSECCIO_MON_STRING_IDS[index]));
					feedItem.setLink(ARAConstants.SUBSECCIO_MON_URLS[index]);
					listAdapter.add(feedItem);
				}

				((ARASectionAdapter) adapter).addSection(new ARASection(getString(R.string.mes_noticies), listAdapter));
				break;
			case TYPE_SECCIO_ESPORTS:
				listAdapter = new ARAListAdapter(this, R.layout.ara_list_more_news_item);
				for (index = 0; index < ARAConstants.SUBSECCIO_ESPORTS_STRING_IDS.length; index++)
				{
					feedItem = new FeedItem();
					feedItem.setTitle(getString(ARAConstants.SUBSECCIO_ESPORTS_STRING_IDS[index]));
					feedItem.setLink(ARAConstants.SUBSECCIO_ESPORTS_URLS[index]);
					listAdapter.add(feedItem);
				}

				((ARASectionAdapter) adapter).addSection(new ARASection(getString(R.string.mes_noticies), listAdapter));

				break;
			default:
				break;
		}

		// A single notification after all sections are added.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Row layout for feed items only; the "more news" rows always use their own layout.
	 */
	protected int getAdapterLayout()
	{
		return R.layout.ara_list_item;
	}

	/**
	 * Called when a result has no items; also ends the loading state, because stopLoading has
	 * already run by then.
	 */
	protected void setNoItemsInList()
	{
		getListView().setVisibility(View.GONE);
		getEmptyView().setText(R.string.empty_list);
		loadingIndicator.setAnimation(null);
		loadingIndicator.setVisibility(View.INVISIBLE);
		isLoading = false;
	}

	protected boolean isLoading()
	{
		return isLoading;
	}

	protected void startLoading()
	{

		// The count comes from the wrapping adapter, so it includes the header and footer. For
		// TYPE_MES_DESTACAT to TYPE_MES_VIST, header plus footer gives 2 with no feed rows. The spinner appears only
		// on a list without feed rows, so a refresh keeps the old rows visible.
		if (getListView().getAdapter().getCount() <= 2) {
			getListView().setVisibility(View.GONE);
			getEmptyView().setText(null);
			// Rotate the loading image
			final RotateAnimation a = new RotateAnimation(0.0f, 350.0f, Animation.RELATIVE_TO_SELF, 0.5f,
			        Animation.RELATIVE_TO_SELF, 0.5f);
			a.setInterpolator(new LinearInterpolator());
			a.setRepeatCount(Animation.INFINITE);
			a.setDuration(1300);

			loadingIndicator.startAnimation(a);
			loadingIndicator.setVisibility(View.VISIBLE);
		}
		// Set even when the spinner was not shown, so onResume still avoids a parallel fetch
		// during a background refresh.
		isLoading = true;
	}

	protected void stopLoading()
	{
		// Shows the list unconditionally; fillAdapter may hide it again for an empty result.
		getListView().setVisibility(View.VISIBLE);
		loadingIndicator.setAnimation(null);
		loadingIndicator.setVisibility(View.INVISIBLE);
		isLoading = false;
	}

	protected TextView getEmptyView()
	{
		return emptyView;
	}

	protected View getFooterView()
	{
		return footerView;
	}

	protected ListView getListView()
	{
		return listView;
	}

	protected ArrayAdapter< ? > getAdapter()
	{
		return adapter;
	}

	/**
	 * The new adapter is also set on the list view. fillAdapter casts the adapter to
	 * ARASectionAdapter, so a replacement must be one if fillAdapter still runs.
	 */
	protected void setAdapter(final ArrayAdapter< ? > adapter)
	{
		this.adapter = adapter;
		getListView().setAdapter(adapter);
	}

	protected TextView getDateHeaderTextView()
	{
		return dateHeaderTextView;
	}

	protected List<FeedItem> getFeedItems()
	{
		return feedItems;
	}

	/**
	 * Changes the list that dataReady compares against, and so decides whether the next result
	 * rebuilds the rows.
	 */
	protected void setFeedItems(final List<FeedItem> feedItems)
	{
		this.feedItems = feedItems;
	}

}
