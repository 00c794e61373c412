package cat.ara.android.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.ui.ARAImageView;

import net.robotmedia.feed.FeedItem;

/**
 * Weather block. The header comes from the base class, and an item row holds a strip of forecast
 * cells instead of one article.
 */
public class ARAHomeModuleMeteo extends ARAHomeModule {

	public ARAHomeModuleMeteo(Context context, String titleHeader, int rowResId) {
		super(context, titleHeader, rowResId);
	}

	@Override
	public View getView(int position, View convertView) {
		ListCellView viewHolder = null; 
		
		if (position == 0) {
			// Header
			convertView = super.getView(position, convertView);
		} else {
			
			// Items
			if (convertView != null && convertView.getTag() != null) {
				viewHolder = (ListCellView) convertView.getTag();
			}
			
			if (viewHolder == null || viewHolder.resource !=  getResource()) {
				
				convertView = getInflater().inflate(getResource(), null);		
				viewHolder = new ListCellView();

				// Cache the list item resource type so that if we get a recycled view we can check to see if
				// the existing inflated resource is the correct type or whether we need to inflate a new one.		
				viewHolder.resource = getResource();

				// Get a reference to the layout that holds the forecast cells.
				viewHolder.scrollLayout = (LinearLayout) convertView.findViewById(R.id.home_module_meteo_scroll_layout);
				
				// Associate the list item view with its ListCellView so we don't have to perform findViewById() on every cell for every row
				convertView.setTag(viewHolder); 
			}

			// Cells are rebuilt on every bind, so a recycled row does not pile up old cells.
			viewHolder.scrollLayout.removeAllViews();
			
			// At most 10 cells from the start of the list, whatever the position. Every item row
			// shows the same cells.
			for (int i = 0; i < Math.min(10, getFeedItems().size()); i++) {
				FeedItem item = getFeedItems().get(i);
				
				ViewGroup cell = (ViewGroup)getInflater().inflate(R.layout.ara_home_module_meteo_item, null);
				
				ARAImageView img = (ARAImageView) cell.findViewById(R.id.list_item_thumbnail);
				TextView city = (TextView) cell.findViewById(R.id.meteo_city);
				TextView temperature = (TextView) cell.findViewById(R.id.meteo_temperature);

				if (item != null) {
					img.loadImageFromURL(item.getImage());
					city.setText(item.getTitle());

					String temperatureValue = item.getCommons().get("ara:temperature");
					// A missing or null temperature displays as "nullº" through string
					// concatenation.
					temperature.setText(temperatureValue + "º");
				}

				viewHolder.scrollLayout.addView(cell);
			}			
		}

		return convertView;
	}
	
	@Override
	public void onItemClick(View v, int position) {
		// Only the header reacts, and only when linkable. Item taps are ignored here.
		if (position == 0) {
			if (isHeaderLinkable()) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/meteo/"));
				getContext().startActivity(browserIntent);
			}		
		}
	}
}
