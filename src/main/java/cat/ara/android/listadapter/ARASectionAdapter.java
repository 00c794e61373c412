package cat.ara.android.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cat.ara.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple ListAdapter Decorator that allows one to insert Sections into the
 * list.
 */
public class ARASectionAdapter extends ArrayAdapter<Object> {
	
	/**
	 * View type 0 is reserved for headers. Child adapter types are shifted to start at 1.
	 */
	private static int TYPE_SECTION_HEADER = 0;
	private List<ARASection<?>> sections = new ArrayList<ARASection<?>>();
	/**
	 * Off by default. Positions then map straight onto child rows, and no row is a header.
	 */
	private boolean sectionHeaderEnabled = false;

	private LayoutInflater inflater;

	public ARASectionAdapter(Context context, int defaultViewResource) {
		super(context, defaultViewResource);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Adds a new section to the adapter.
	 * 
	 * @param model
	 *            is a ARASection model with a caption and an adapter.
	 */
	public void addSection(ARASection<?> model) {
		sections.add(model);
	}

	/**
	 * Utility method to add a new section to the adapter.
	 * 
	 * <p>Use instead addSection(ARASection)
	 * 
	 * @param caption
	 *            the name of the new section.
	 * @param adapter
	 *            the adapter containing the data for this section.
	 */
	@Deprecated
	public void addSection(String caption, ARAListAdapter adapter) {
		sections.add(new ARASection<ARAListAdapter>(caption, adapter));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void clear() {
		super.clear();
		// Only the section list is dropped. The child adapters keep their own items.
		sections.clear();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {
		// With headers, each section takes count + 1 positions, header first. For sections of 3
		// and 2 items, position 4 is the second header and position 5 is item 0 of the second
		// section. Returns null past the end.
		for (ARASection<?> section : sections) {
			if (isSectionHeaderEnabled()) {
				if (position == 0) {
					return section;
				}
				int size = section.getAdapter().getCount() + 1;
				if (position < size) {
					return section.getAdapter().getItem(position - 1);
				}
				// otherwise jump into next section
				position -= size;
			} else {
				int size = section.getAdapter().getCount();
				if (position < size) {
					return section.getAdapter().getItem(position);
				}
				position -= size;
			}
		}
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {

		// total together all sections, plus one for each section header
		int total = 0;
		
		for (ARASection<?> section : sections) {
			if (isSectionHeaderEnabled()) {
				total += section.getAdapter().getCount() + 1;
			} else {
				total += section.getAdapter().getCount();
			}
		}
		return total;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		// One type for all headers plus the sum of each child's types. This must match the offsets
		// used in getItemViewType.
		for (ARASection<?> section : sections)
			total += section.getAdapter().getViewTypeCount();
		return total;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getItemViewType(int position) {
		// Each section's types start after those of the sections before it. If A has 1 type and B
		// has 2, A maps to 1 and B maps to 2 and 3. Returns -1 past the end.
		int type = TYPE_SECTION_HEADER + 1;
		for (ARASection<?> section : sections) {
			if (isSectionHeaderEnabled()) {
				if (position == 0) {
					return TYPE_SECTION_HEADER;
				}
				int size = section.getAdapter().getCount() + 1;
				if (position < size) {

					return type + section.getAdapter().getItemViewType(position - 1);
				}
				// otherwise jump into next section
				position -= size;
			} else {
				int size = section.getAdapter().getCount();
				if (position < size) {
					return type + section.getAdapter().getItemViewType(position);
				}
				position -= size;
			}
			
			// Advance the offset only after the position fell outside this section.
			type += section.getAdapter().getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isEnabled(int position) {
		// Header rows are not clickable. A position past the end yields -1 and counts as enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (ARASection<?> section : sections) {
			if (isSectionHeaderEnabled()) {
				if (position == 0) {
					return getHeaderView(section.getCaption(), sectionnum,
							convertView, parent);
				}
				
				int size = section.getAdapter().getCount() + 1;
				if (position < size) {
					// The convertView is passed through unchanged. The child adapter decides by
					// its own holder check whether to reuse it.
					return section.getAdapter().getView(position - 1,
							convertView, parent);
				}
				// otherwise jump into next section
				position -= size;
			} else {
				int size = section.getAdapter().getCount();
				if (position < size) {
					return section.getAdapter().getView(position,
							convertView, parent);
				}
				position -= size;
			}
			sectionnum++;
		}
		return null;
	}

	/**
	 * Returns the header for each section, by default uses an upper cased
	 * section caption.
	 * 
	 * @param caption
	 *            the caption for this section.
	 * @param section
	 *            the number for this section.
	 * @param convertView
	 *            same as {@link android.widget.ListAdapter#getView(int position, View convertView, ViewGroup parent)
	 *            getView}
	 * @param parent
	 *            same as {@link android.widget.ListAdapter#getView(int position, View convertView, ViewGroup parent)
	 *            getView}
	 * 
	 * @return the header view for each section.
	 */
	public View getHeaderView(String caption, int section, View convertView,
			ViewGroup parent) {
		
		// convertView is ignored, so a new header view is inflated on every call.
		View v = inflater.inflate(R.layout.ara_list_item_header, null);

		// Set in here all views of header
		
		TextView text = (TextView) v.findViewById(R.id.list_item_header_title);
		if (text != null) {
			if (caption != null) {
				text.setText(caption.toUpperCase());
			} else {
				// For showing it empty just in case that we are not using captions
				text.setText(caption);
			}
		}

		return v;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it changes when sections are added or removed.
		return position;
	}

	/** Getters & Setters */
	public boolean isSectionHeaderEnabled() {
		return sectionHeaderEnabled;
	}

	public void setSectionHeaderEnabled(boolean sectionHeaderEnabled) {
		this.sectionHeaderEnabled = sectionHeaderEnabled;
	}

	public List<ARASection<?>> getSections() {
		// The live list is returned, so changes through it alter this adapter directly.
		return sections;
	}

	public void setSections(List<ARASection<?>> sections) {
		this.sections = sections;
	}

}
