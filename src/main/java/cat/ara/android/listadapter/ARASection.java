package cat.ara.android.listadapter;

import android.widget.ArrayAdapter;

/**
 * A model class for adding a new section in a ARASectionAdapter.
 * 
 * @see ARASectionAdapter
 */
public class ARASection<T extends ArrayAdapter<?>> {

	private String _caption;
	private T _adapter;

	ARASection() {
		// To hide default constructor
	}

	/**
	 * Both the caption and the adapter are stored exactly as passed. A null caption makes the
	 * header show empty.
	 */
	public ARASection(String caption, T adapter) {
		_caption = caption;
		_adapter = adapter;
	}

	/**
	 * @return the caption of this section.
	 */
	public String getCaption() {
		return _caption;
	}

	/**
	 * @return the adapter for the list items in this section.
	 */
	public T getAdapter() {
		return _adapter;
	}
	
}
