/*
 * Feeds a grid with one cell per media item. Each cell loads its thumbnail from a URL with a small
 * spinner as placeholder, and the cell at the selected index gets a border. Cells are recycled
 * through a holder kept in the view tag.
 */
package cat.ara.android.listadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cat.ara.android.R;
import cat.ara.android.ui.ARAImageView;

import java.util.ArrayList;

import net.robotmedia.feed.MediaContent;

//Adapter to photo thumbnails
public class ARAGridAdapter extends BaseAdapter {

	/**
	 * Stored as the view's tag so a recycled cell reuses its image view without another
	 * findViewById.
	 */
	static class GridCell{
		ARAImageView image;
	}

	private LayoutInflater mInflater;
	private ArrayList<MediaContent> mMediaContents; 
	private Context mContext;
	/**
	 * Starts at 0, so the first cell is highlighted until a caller sets another index.
	 */
	private int mSelectedIndex;

	public ARAGridAdapter(Context context, ArrayList<MediaContent> mediaContent){
		mContext = context;
		mMediaContents = mediaContent;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return mMediaContents.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed; callers work from the position and the list they passed
		// in.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridCell viewHolder = null;
		if(convertView != null && convertView.getTag() != null){
			viewHolder = (GridCell) convertView.getTag();
		}
		if(viewHolder == null){
			convertView = mInflater.inflate(R.layout.ara_foto_grid_item, null);
			viewHolder = new GridCell();
			viewHolder.image = (ARAImageView) convertView.findViewById(R.id.grid_image);
			convertView.setTag(viewHolder);
		}
		// Both branches are needed because a recycled cell keeps the background of the position it
		// showed before.
		if (getSelectedIndex() == position) {
			convertView.setBackgroundResource(R.drawable.grid_image_border);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		viewHolder.image.loadImageFromURL(mMediaContents.get(position).getThumbnailUrl(), mContext.getResources().getDrawable(R.drawable.spinner_black_16));
		return convertView;
	}
	
	public int getSelectedIndex() {
		return mSelectedIndex;
	}
	/**
	 * Only stores the index; the border moves when the grid next redraws its cells, such as after
	 * notifyDataSetChanged.
	 */
	public void setSelectedIndex(int selectIndex) {
		mSelectedIndex = selectIndex;		
	}

}
