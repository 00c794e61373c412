/*
 * Backs the home settings list, one row per home module with its name, up and down buttons and an
 * enabled checkbox. getItem and getCount read straight from ARAHomeConfigManager on each call
 * instead of the adapter's own array, so changes made through the manager show on the next redraw.
 * Each control stores its row position plus ID_SHIFT as its tag. The listeners recover the
 * position from that tag and forward toggles and moves to the manager.
 */
package cat.ara.android.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import cat.ara.android.R;
import cat.ara.android.model.ARAHomeConfigModule;
import cat.ara.android.services.ARAHomeConfigManager;
import cat.ara.android.utils.ARAConstants;

import net.robotmedia.utils.FontUtils;

/**
 * 
 * Adapter to the configurable home items list
 *
 */
public class ARAHomeConfigAdapter extends ArrayAdapter<ARAHomeConfigModule> {

	/**
	 * resource records which layout built the row, so getView reinflates rather than reusing a row
	 * made from another layout.
	 */
	static class HomeConfigCellView {
		int resource;
		TextView title;
		ImageButton upButton;
		ImageButton downButton;
		CheckBox enabledCheck;
	}

	// offset added to the row position stored in the view tags
	private static final int ID_SHIFT = 2000;
	private LayoutInflater inflater;
	private int resource;
	private Context context;
	public ARAHomeConfigAdapter(Context context, int resource) {
		super(context, resource);
		this.resource = resource;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public ARAHomeConfigModule getItem(int pos) {
		return ARAHomeConfigManager.getModules(getContext()).get(pos);
	}

	@Override
	public int getCount() {
		return ARAHomeConfigManager.getModules(getContext()).size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeConfigCellView viewHolder = null;
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (HomeConfigCellView) convertView.getTag();
		}
		if (viewHolder == null || viewHolder.resource != resource) {
			convertView = inflater.inflate(resource, null);
			viewHolder = new HomeConfigCellView();
			viewHolder.resource = resource;
			viewHolder.title = (TextView) convertView.findViewById(R.id.home_config_item_title);
			viewHolder.upButton = (ImageButton) convertView
					.findViewById(R.id.home_config_item_up_button);
			viewHolder.downButton = (ImageButton) convertView
					.findViewById(R.id.home_config_item_down_button);
			viewHolder.enabledCheck = (CheckBox) convertView
					.findViewById(R.id.home_config_item_check);
			if(viewHolder.title != null){
				viewHolder.title.setTypeface(FontUtils.get(context, ARAConstants.FONT_NAME));
			}
			viewHolder.enabledCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton v, boolean isChecked) {
					// A tag of 2003 gives position 3; a negative result is ignored.
					int pos = ((Integer) v.getTag()).intValue() - ID_SHIFT;
					if (pos >= 0) {
						ARAHomeConfigManager.toggleModuleAtIndex(getContext(), pos, isChecked);
					}
				}
			});
			viewHolder.upButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = ((Integer) v.getTag()).intValue() - ID_SHIFT;
					if (pos >= 0) {
						ARAHomeConfigManager.moveModuleAtIndex(getContext(), pos, true);
						// A redraw is needed because the order comes from the manager and each
						// visible row's tags must point at its new position.
						notifyDataSetChanged();
					}
				}
			});
			viewHolder.downButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = ((Integer) v.getTag()).intValue() - ID_SHIFT;
					if (pos >= 0) {
						ARAHomeConfigManager.moveModuleAtIndex(getContext(), pos, false);
						notifyDataSetChanged();
					}
				}
			});
			convertView.setTag(viewHolder);
		}
		viewHolder.title.setText(getItem(position).getName());
		if (viewHolder.enabledCheck != null) {
			// The module named by R.string.portada gets no checkbox, so it cannot be switched off
			// from this list.
			if (getContext().getString(R.string.portada).equals(getItem(position).getName())){
				viewHolder.enabledCheck.setVisibility(View.GONE);
			} else {
				viewHolder.enabledCheck.setVisibility(View.VISIBLE);
			}
			// The tag is set before setChecked because on a recycled row setChecked can fire the
			// listener; with the new tag it writes this row's own state to this row's index, not
			// to the row the view showed before.
			viewHolder.enabledCheck.setTag(new Integer(position + ID_SHIFT));
			viewHolder.enabledCheck.setChecked(getItem(position).isEnabled());
		}
		viewHolder.upButton.setTag(new Integer(position + ID_SHIFT));
		viewHolder.downButton.setTag(new Integer(position + ID_SHIFT));
		return convertView;
	}

}
