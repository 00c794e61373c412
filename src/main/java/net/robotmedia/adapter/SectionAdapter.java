/*
 * Flattens a list of Sections into one list adapter by mapping each flat position to a section and
 * to an index inside that section's ArrayAdapter. With headers enabled, every section takes
 * count+1 rows with its header first; without them, it takes only its items. getCount, getItem,
 * getItemViewType and getView all walk the sections in the same order and subtract the size of
 * each section they skip, so they agree on which row a position is. View types are offset so each
 * child adapter keeps its own range after the header type.
 */
package net.robotmedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SectionAdapter extends ArrayAdapter<Object> {
	private static int TYPE_SECTION_HEADER = 0;
	/**
	 * This is the live list: getSections hands it out and setSections swaps it, so outside changes
	 * alter the rows at once, and this class sends no notify for them.
	 */
	private List<Section<?>> sections = new ArrayList<Section<?>>();
	private boolean sectionHeaderEnabled = false;
	private LayoutInflater inflater;
    private int headerLayout;
    private int headerTextView;

    /**
     * resid goes only to ArrayAdapter; headerLayout is inflated for each header row, and
     * headerTextView is the id of the TextView that gets the caption.
     */
    public SectionAdapter(final Context context, int resid, int headerLayout, int headerTextView) {
        super(context, resid);
        inflater = LayoutInflater.from(context);
        this.headerLayout = headerLayout;
        this.headerTextView = headerTextView;
    }

	/**
	 * Appends at the end, so the section's rows follow all earlier ones; this method does not call
	 * notifyDataSetChanged.
	 */
	public void addSection(final Section<?> section) {
		this.sections.add(section);
	}

	/**
	 * super.clear only empties this adapter's own array, which getCount and getItem never read.
	 * Emptying sections is what removes the rows, so it comes before the notify of super.clear.
	 */
	@Override
	public void clear() {
		this.sections.clear();
		super.clear();
	}

	/**
	 * Header rows return the Section itself and item rows return the child's item; a position past
	 * the last row returns null. Example with sections of 2 and 3 items and headers on: position 4
	 * skips the 3 rows of the first section, becomes 1, and returns item 0 of the second.
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;

		for (final Section<?> section : sections) {
            if(isSectionHeaderEnabled()) {
                if(position == 0) {
                    item = section;
                    break;
                }
                int size = section.getAdapter().getCount() + 1;
                if(position >= size) {
                    position -= size;
                } else {
                    item = section.getAdapter().getItem(position - 1);
                    break;
                }
            } else {
                int size = section.getAdapter().getCount();
                if(position >= size) {
                    position -= size;
                } else {
                    item = section.getAdapter().getItem(position);
                    break;
                }
            }
		}

		return item;
	}

	/**
	 * Sums the sections' row counts; with sizes 2 and 3 that is 7 with headers and 5 without.
	 */
	@Override
	public int getCount() {
		int adapterCount = 0;

		for (final Section<?> section : sections) {
            if(isSectionHeaderEnabled())
                adapterCount += section.getAdapter().getCount() + 1;
            else
                adapterCount += section.getAdapter().getCount();
		}

		return adapterCount;
	}
	
	/**
	 * Turns a flat position into an index across all items, as if headers were absent. Example
	 * with sizes 2 and 3: position 5 passes sum 3, then reaches 7 > 5 with offset 2, giving 3, the
	 * second item of the second section. Without headers the position is returned unchanged.
	 */
	public int getItemRealPosition(int position) {
	    int real = position;
        if(isSectionHeaderEnabled()) {
            int sum = 0;
            int offset = 0;
            // subtract one for every section header up to and including the one containing position
            for(final Section<?> section : sections) {
                sum += section.getAdapter().getCount() + 1;
                offset += 1;
                if(sum > position)
                    break;
            }
            real -= offset;
        }
        return real;
	}

	/**
	 * Type 0 is reserved for headers even when they are off, and each child adds its own count on
	 * top of it.
	 */
	@Override
	public int getViewTypeCount() {
		int typeCount = 1;

		for (final Section<?> section : sections) {
			final ArrayAdapter<?> adapter = section.getAdapter();
			typeCount += adapter.getViewTypeCount();
		}

		return typeCount;
	}

	/**
	 * Offsets a child's type by 1 plus the type counts of all sections before it. Example: if the
	 * first child has 2 types and the second has 1, a header is 0, the first child's rows are 1 or
	 * 2, and the second's are 3. A position past the end returns -1.
	 */
	@Override
	public int getItemViewType(int position) {
		int itemViewType = -1, prevViewTypeCount = TYPE_SECTION_HEADER + 1;

		for (final Section<?> section : sections) {
            if(isSectionHeaderEnabled()) {
                if(position == 0) {
                    itemViewType = TYPE_SECTION_HEADER;
                    break;
                }
                int size = section.getAdapter().getCount() + 1;
                if(position >= size) {
                    position -= size;
                    prevViewTypeCount += section.getAdapter().getViewTypeCount();
                } else {
                    final ArrayAdapter<?> adapter = section.getAdapter();
                    itemViewType = prevViewTypeCount
                            + adapter.getItemViewType(position - 1);
                    break;
                }
            } else {
                int size = section.getAdapter().getCount();
                if(position >= size) {
                    position -= size;
                    prevViewTypeCount += section.getAdapter().getViewTypeCount();
                } else {
                    final ArrayAdapter<?> adapter = section.getAdapter();
                    itemViewType = prevViewTypeCount
                            + adapter.getItemViewType(position);
                    break;
                }
            }
		}

		return itemViewType;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	/**
	 * Only header rows, type 0, are disabled; every other row is enabled, including a position
	 * past the end, since -1 is not 0.
	 */
	@Override
	public boolean isEnabled(final int position) {
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	/**
	 * Walks the sections as getItem does; sectionIndex counts the sections skipped and goes to
	 * getHeaderView with the caption. Item rows get the child's view for the position inside that
	 * section, and a position past the end returns null.
	 */
	@Override
	public View getView(int position, final View convertView, final ViewGroup parent) {
		View view = null;
		int sectionIndex = 0;

		for (final Section<?> section : sections) {
            if(isSectionHeaderEnabled()) {
                if(position == 0) {
                    view = getHeaderView(section.getCaption(), sectionIndex, convertView, parent);
                    break;
                }
                int size = section.getAdapter().getCount() + 1;
                if(position >= size) {
                    position -= size;
                    sectionIndex++;
                    continue;
                }
                view = section.getAdapter().getView(position - 1, convertView,
                        parent);
                break;
            } else {
                int size = section.getAdapter().getCount();
                if(position >= size) {
                    position -= size;
                    sectionIndex++;
                    continue;
                }
                view = section.getAdapter().getView(position, convertView,
                        parent);
                break;
            }
		}
		return view;
	}

	/**
	 * Inflates headerLayout on each call without a parent and does not reuse convertView; the
	 * caption is set only if headerTextView is found in the inflated layout.
	 */
	public View getHeaderView(final String caption, final int sectionIndex,
                              final View convertView, final ViewGroup parent) {
		final View v = inflater.inflate(headerLayout, null);

		final TextView title = (TextView) v.findViewById(headerTextView);
		if (title != null)
			title.setText(caption);

		return v;
	}

	/**
	 * The id is the flat position, so it changes when rows before it are added or removed.
	 */
	@Override
	public long getItemId(final int position) {
		return position;
	}

    public boolean isSectionHeaderEnabled() {
        return sectionHeaderEnabled;
    }

    /**
     * Changes getCount and every position mapping; this setter does not notify the list itself.
     */
    public void setSectionHeaderEnabled(boolean sectionHeaderEnabled) {
        this.sectionHeaderEnabled = sectionHeaderEnabled;
    }

    public List<Section<?>> getSections() {
        return sections;
    }

    public void setSections(List<Section<?>> sections) {
        this.sections = sections;
    }
}
