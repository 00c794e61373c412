/*
 * Pairs a caption string with an ArrayAdapter of rows, the unit that SectionAdapter stacks into
 * one list with optional header rows.
 */
package net.robotmedia.adapter;

import android.widget.ArrayAdapter;

public class Section<T extends ArrayAdapter<?>> {
	private T mAdapter;
	private String mCaption;

	Section() {
    }

    public Section(final String caption, final T adapter) {
		this.mCaption = caption;
		this.mAdapter = adapter;
	}

	public String getCaption() {
		return mCaption;
	}

	public T getAdapter() {
		return mAdapter;
	}
}
