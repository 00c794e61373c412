/*
 * Renders a home-screen photo module. Position 0 is left to the base module's view. Every other
 * position fills a scroll layout with up to ten thumbnails taken from the module's feed items.
 * Tapping a thumbnail opens a detail screen for that one item. Tapping the header opens a photo
 * screen for the whole source, but only when the header is linkable.
 */
package cat.ara.android.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cat.ara.android.R;
import cat.ara.android.activity.ARAActivity;
import cat.ara.android.activity.ARAFotoActivity;
import cat.ara.android.activity.ARAFotoDetailActivity;
import cat.ara.android.ui.ARAImageView;
import cat.ara.android.utils.ARAConstants;

import net.robotmedia.feed.FeedItem;

public class ARAHomeModulePhotos extends ARAHomeModule {

	public ARAHomeModulePhotos(Context context, String title,
			int resource) {
		super(context, title, resource);
	}
	
	@Override
	public View getView(int position, View convertView) {
		if (position == 0) {
			return super.getView(position, convertView);
		}
		ListCellView holder = null;

		// A recycled view is reused only if its tag holds a holder; a view without a tag falls
		// through to a fresh inflate.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ListCellView) convertView.getTag();
		}
		
		// Inflating again when the holder's resource differs stops a view built from another
		// layout from being reused with the wrong child ids.
		if (holder == null || holder.resource != getResource()) {
			convertView = getInflater().inflate(getResource(), null);
			holder = new ListCellView();
			holder.resource = getResource(); 
			holder.scrollLayout = (LinearLayout) convertView.findViewById(R.id.home_module_photo_scroll_layout);
			
			convertView.setTag(holder);
		}
		
		ViewGroup inner;
		ARAImageView thumbnail;
		FeedItem feedItem;
		
		// The thumbnails are rebuilt on every call, so clearing first stops a recycled row from
		// keeping the previous row's images.
		holder.scrollLayout.removeAllViews();
		
		// The count is capped at ten: with 25 feed items only indexes 0 to 9 are shown, and with
		// none the layout stays empty.
		for (int i = 0; i < Math.min(10, getFeedItems().size()); i++) {
			feedItem = getFeedItems().get(i);
			
			inner = (ViewGroup) getInflater().inflate(R.layout.ara_home_module_photos_item, null);
			thumbnail = (ARAImageView) inner.findViewById(R.id.list_item_thumbnail);
			// The loop index becomes the view id so the click listener can read it back with
			// v.getId() and fetch the matching item through getItem.
			thumbnail.setId(i);
			thumbnail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass( getContext(), ARAFotoDetailActivity.class );
					
					intent.putExtra( ARAConstants.INTENT_TITLE, getTitle() );
					intent.putExtra( ARAConstants.INTENT_TYPE, ARAActivity.TYPE_GRID_VIEW );
					intent.putExtra( ARAConstants.INTENT_FEED_ITEM, (Parcelable) ARAHomeModulePhotos.this.getItem( v.getId() ) );
					
					getContext().startActivity(intent);
				};
			});
			// The placeholder is set before any load, so a null feed item still shows the default
			// thumbnail.
			thumbnail.setDefaultImage(getContext().getResources().getDrawable(R.drawable.default_tn));
			if (feedItem != null) {
				thumbnail.loadImageFromURL(feedItem.getContentThumbnail());
			}
			
			holder.scrollLayout.addView(inner);
		}
		return convertView;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// Only the header row reacts here; the thumbnails handle their own clicks through the
		// listeners set in getView.
		if( position == 0 && isHeaderLinkable() ){
			Intent intent = new Intent();
			intent.setClass( getContext(), ARAFotoActivity.class );
			intent.putExtra( ARAConstants.INTENT_TITLE, getTitle() );
			intent.putExtra( ARAConstants.INTENT_SOURCE, getSource() );
			getContext().startActivity( intent );
		}
	}

}
