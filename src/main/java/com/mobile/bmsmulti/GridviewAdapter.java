/*
 * Adapter that shows each string of a list as a simple_list_item_1 row and uses the position as
 * the item id.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class GridviewAdapter extends BaseAdapter {
	/**
	 * The caller's list is held, not copied, so changes the caller makes to it are what the
	 * adapter reports.
	 */
	private ArrayList<String> menuItems;
	private Activity activity;

	public GridviewAdapter(Activity activity, ArrayList<String> menuItems) {
		this.activity = activity;
		this.menuItems = menuItems;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public String getItem(int position) {
		return menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; the cast holds because the root of simple_list_item_1 is a
		// TextView.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView).setText(menuItems.get(position));
		return convertView;
	}
}
