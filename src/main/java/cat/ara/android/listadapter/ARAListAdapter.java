/*
 * Binds FeedItem rows into list cells, reusing each inflated cell through a ListCellView holder
 * stored in the view's tag. getView inflates and wires a cell only when no holder exists or the
 * holder was built for a different layout resource. It then fills the thumbnail, category, title,
 * favourite box, separator and index for the given position. Click and check listeners are
 * attached once per inflated cell and find their row at event time from a tag holding the position
 * plus ID_SHIFT, which getView rewrites on every bind.
 */
package cat.ara.android.listadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.activity.ARAVideoActivity;
import cat.ara.android.services.ARAFavouriteManager;
import cat.ara.android.ui.ARAImageView;
import cat.ara.android.utils.ARAConstants;

import net.robotmedia.feed.FeedItem;
import net.robotmedia.utils.FontUtils;
import net.robotmedia.utils.StringUtils;

public class ARAListAdapter extends ArrayAdapter<FeedItem> {
			
	/**
	 * Offset added to positions stored in view tags; listeners subtract it, so position 3 is
	 * tagged 1003 and read back as 3, while the restore tag -1 reads back as -1001.
	 */
	private static final int ID_SHIFT = 1000;
	private int resource;
	private LayoutInflater inflater;

	public ARAListAdapter(Context context) {
		this(context, R.layout.ara_list_item);
	}

	public ARAListAdapter(Context context, int resource) {
		super(context, resource);
		this.resource = resource;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListCellView viewHolder = null; 

		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ListCellView) convertView.getTag();
		}
		
		if (viewHolder == null || viewHolder.resource != this.resource) {
			
			convertView = inflater.inflate(this.resource, null);		
			viewHolder = new ListCellView();

			// Cache the list item resource type so that if we get a recycled view we can check to see if
			// the existing inflated resource is the correct type or whether we need to inflate a new one.		
			viewHolder.resource = this.resource;

			// Get references to the item views.
			viewHolder.thumbnail = (ARAImageView) convertView.findViewById(R.id.list_item_thumbnail);
			viewHolder.category = (TextView) convertView.findViewById(R.id.list_item_category);
			viewHolder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			viewHolder.favouriteCheck = (CheckBox) convertView.findViewById(R.id.list_item_fav_check);			
			viewHolder.accessoryImage = (ImageView) convertView.findViewById(R.id.list_item_accessory_image);
			viewHolder.separator = (ImageView) convertView.findViewById(R.id.list_item_separator);
			viewHolder.thumbnailIndex = (TextView) convertView.findViewById(R.id.list_item_thumbnail_number);
			viewHolder.thumbnailPlay = (ImageView) convertView.findViewById(R.id.list_item_thumbnail_play);
			
		    if (viewHolder.title != null) {
		    	viewHolder.title.setTypeface(FontUtils.get(getContext(), ARAConstants.FONT_NAME));
		    }
		    if (viewHolder.thumbnail != null) {
		    	viewHolder.thumbnail.setDefaultImage(getContext().getResources().getDrawable(R.drawable.default_tn));
		    }

		    if (viewHolder.category != null) {
		    	viewHolder.category.setTypeface(FontUtils.get(getContext(), ARAConstants.FONT_NAME));
		    }
		    
		    if (viewHolder.thumbnailIndex != null) {
		    	viewHolder.thumbnailIndex.setTypeface(FontUtils.get(getContext(), ARAConstants.FONT_NAME));
		    }
			// The play view only decides whether the thumbnail opens the video; with no play view,
			// any earlier click handler is removed from the thumbnail.
			if (viewHolder.thumbnailPlay != null && viewHolder.thumbnail != null) {
				viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// Reads the row from the tag set during binding rather than a captured
						// position, because this listener stays on the cell while it is recycled
						// for other rows; an empty video source does nothing.
						int pos = ((Integer)v.getTag()).intValue() - ID_SHIFT;
						FeedItem item = getItem(pos);
						String source = item.getVideo();
						
						if (!TextUtils.isEmpty(source)) {
							Intent intent = new Intent();
							intent.setClass(getContext(), ARAVideoActivity.class);
							intent.putExtra(ARAConstants.INTENT_SOURCE, source);
							getContext().startActivity(intent);
						}
					}
				});
			} else if (viewHolder.thumbnail != null) {
				viewHolder.thumbnail.setOnClickListener(null);
			}
			
			if (viewHolder.favouriteCheck != null) {
				viewHolder.favouriteCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int pos = ((Integer)buttonView.getTag()).intValue() - ID_SHIFT;
						// Skips the change fired by setChecked while the tag is -1 during binding,
						// since -1 - 1000 = -1001 fails this test.
						if (pos >= 0) {
							ARAFavouriteManager.toggleFavourite(getContext(), getItem(pos));
						}
					}
				});
			}

			// Associate the list item view with its ListCellView so we don't have to perform findViewById() on every cell for every row
			convertView.setTag(viewHolder); 
		}

		if (viewHolder.thumbnail != null) {
			// Rewritten on every bind so the shared click listener opens the video of the row now
			// shown.
			viewHolder.thumbnail.setTag(new Integer(ID_SHIFT + position));
			// Thumbnail choice: a non-empty URL wins, then a positive drawable resource id, else
			// null is passed to loadImageFromURL.
			if (!TextUtils.isEmpty(getItem(position).getThumbnail())) {
				viewHolder.thumbnail.loadImageFromURL(getItem(position).getThumbnail());
			} else if (getItem(position).getThumbnailResource() > 0) {
				viewHolder.thumbnail.setImageResource(getItem(position).getThumbnailResource());
			} else {
				viewHolder.thumbnail.loadImageFromURL(null);
			}
		}
		
		if (viewHolder.category != null) {
			viewHolder.category.setText(getItem(position).getCategory());
		}		
		
		// The title is cut to TITLE_MAX_CHARACTERS only when the text already laid out in this
		// view spans more than two lines; otherwise the full title is set.
		if(viewHolder.title.getLineCount() > 2)
			viewHolder.title.setText(StringUtils.limitCharacters(getItem(position).getTitle(), ARAConstants.TITLE_MAX_CHARACTERS));
		else
			viewHolder.title.setText(getItem(position).getTitle());		
		
		
		if (viewHolder.favouriteCheck != null) {
			// Tag -1 while restoring the state so the listener does not toggle the favourite
			viewHolder.favouriteCheck.setTag(new Integer(-1));
			// State is read from ARAFavouriteManager on each bind, so a recycled box does not keep
			// the previous row's check.
			viewHolder.favouriteCheck.setChecked(ARAFavouriteManager.isFavourite(getContext(), getItem(position)));
			viewHolder.favouriteCheck.setTag(new Integer(ID_SHIFT + position));
		}	
		
		// Every row but the last gets the dotted separator; the last row, at getCount() - 1, gets
		// the main blue colour instead.
		if (position < getCount() - 1) {	
			viewHolder.separator.setImageResource(R.drawable.dotted_separator);	
		} else {
			viewHolder.separator.setImageResource(R.color.ara_main_blue);
		}
		
		if (viewHolder.thumbnailIndex != null) {
			// Shows a one-based number, so position 0 displays 1.
			viewHolder.thumbnailIndex.setText("" + (position+1));
		}

		return convertView;
	}

	/**
	 * Holder cached in the cell's tag so binding skips findViewById; resource records which layout
	 * the views came from.
	 */
	static class ListCellView {

		ARAImageView thumbnail;
		ImageView separator;
		TextView title;
		TextView category;
		CheckBox favouriteCheck;
		ImageView accessoryImage;
		TextView thumbnailIndex;
		ImageView thumbnailPlay;
		int resource;
		int backgroundColor;
	}

	public int getResource() {
		return resource;
	}

	/**
	 * Takes effect on the next getView call for each row, where recycled cells from the old layout
	 * fail the resource check and are reinflated; this setter does not refresh the list itself.
	 */
	public void setResource(int resource) {
		this.resource = resource;
	}

	public LayoutInflater getInflater() {
		return inflater;
	}
	
	
	
}
