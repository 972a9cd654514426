/*
 * Adapter that draws ItemDetails rows from list_single and reuses recycled views. Each row takes
 * its text from the item's name and its icon from imgid, looked up by the item's image number.
 */
package com.mobile.bmsmulti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListBaseAdapter extends BaseAdapter {
	private ArrayList<ItemDetails> itemDetailsList;
	/**
	 * Entry n-1 is the icon for image number n.
	 */
	private Integer[] imgid;
	private LayoutInflater l_Inflater;

	public ItemListBaseAdapter(Context context, ArrayList<ItemDetails> results, Integer[] imgid) {
		itemDetailsList = results;
		this.imgid = imgid;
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
		if (convertView == null)
			convertView = l_Inflater.inflate(R.layout.list_single, parent, false);
		// The image number must run from 1 to imgid.length: 1 gives imgid[0], while 0 throws
		// ArrayIndexOutOfBoundsException.
		ItemDetails item = itemDetailsList.get(position);
		((TextView) convertView.findViewById(R.id.txt)).setText(item.getName());
		// image numbers count from 1
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(imgid[item.getImageNumber() - 1]);
		return convertView;
	}
}
