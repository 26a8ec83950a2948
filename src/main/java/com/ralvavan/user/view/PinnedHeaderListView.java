package com.ralvavan.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list in sections: each section is a header row followed by its item rows, from a
 * SectionedAdapter. Taps are reported by section and position within it. The headers scroll with
 * the rows; pinning the current one at the top is not done here.
 */
public class PinnedHeaderListView extends ListView {
	boolean pinHeaders = true;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinHeaders(boolean pinHeaders) {
		this.pinHeaders = pinHeaders;
	}

	/**
	 * Rows of sections: the header of section s, then its getCountForSection(s) items.
	 */
	public static abstract class SectionedAdapter extends BaseAdapter {

		public abstract int getSectionCount();

		public abstract int getCountForSection(int section);

		public abstract Object getItem(int section, int position);

		public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

		public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

		@Override
		public int getCount() {
			int count = 0;
			for (int s = 0; s < getSectionCount(); s++) {
				count += 1 + getCountForSection(s);
			}
			return count;
		}

		/** The section of a row. */
		public int getSectionForPosition(int row) {
			for (int s = 0; s < getSectionCount(); s++) {
				row -= 1 + getCountForSection(s);
				if (row < 0) {
					return s;
				}
			}
			return -1;
		}

		/** The position of a row within its section; -1 for the section's header. */
		public int getPositionInSectionForPosition(int row) {
			for (int s = 0; s < getSectionCount(); s++) {
				if (row <= getCountForSection(s)) {
					return row - 1;
				}
				row -= 1 + getCountForSection(s);
			}
			return -1;
		}

		@Override
		public Object getItem(int row) {
			int position = getPositionInSectionForPosition(row);
			return position < 0 ? null : getItem(getSectionForPosition(row), position);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int row) {
			return getPositionInSectionForPosition(row) < 0 ? 0 : 1;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			int section = getSectionForPosition(row);
			int position = getPositionInSectionForPosition(row);
			return position < 0 ? getSectionHeaderView(section, convertView, parent)
					: getItemView(section, position, convertView, parent);
		}
	}

	/**
	 * Hears taps on items and on section headers. Rows outside the sections (list headers and
	 * footers) are not reported.
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		public abstract void onItemClick(AdapterView<?> parent, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> parent, View view, int section, long id);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
			ListAdapter adapter = (ListAdapter) parent.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				row -= ((ListView) parent).getHeaderViewsCount();
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			SectionedAdapter sections = (SectionedAdapter) adapter;
			if (row < 0 || row >= sections.getCount()) {
				return;
			}
			int section = sections.getSectionForPosition(row);
			int position = sections.getPositionInSectionForPosition(row);
			if (position < 0) {
				onSectionClick(parent, view, section, id);
			} else {
				onItemClick(parent, view, section, position, id);
			}
		}
	}
}
