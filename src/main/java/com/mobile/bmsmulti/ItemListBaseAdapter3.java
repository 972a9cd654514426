/*
 * Adapter that shows ItemDetails2 rows as simple_list_item_1 text using only the name. The amount
 * stays in the item, which getItem hands back, but it is not drawn.
 */
package com.mobile.bmsmulti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListBaseAdapter3 extends BaseAdapter {
	private ArrayList<ItemDetails2> itemDetailsList;
	private LayoutInflater l_Inflater;

	public ItemListBaseAdapter3(Context context, ArrayList<ItemDetails2> results) {
		itemDetailsList = results;
		l_Inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return itemDetailsList.size();
	}

	public Object getItem(int position) {
		return itemDetailsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused; the cast holds because the root of simple_list_item_1 is a
		// TextView.
		if (convertView == null)
			convertView = l_Inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView).setText(itemDetailsList.get(position).getName());
		return convertView;
	}
}
