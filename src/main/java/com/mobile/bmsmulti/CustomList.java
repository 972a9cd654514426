/*
 * Adapter that draws each row from list_single, with the label from menuItems and the icon from
 * imageId at the same position. The two arrays are therefore parallel, and imageId needs at least
 * as many entries as menuItems.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList extends ArrayAdapter<String> {
	private final Activity context;
	private final String[] menuItems;
	private final Integer[] imageId;

	public CustomList(Activity context, String[] menuItems, Integer[] imageId) {
		super(context, R.layout.list_single, menuItems);
		this.context = context;
		this.menuItems = menuItems;
		this.imageId = imageId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated on each call, and the view passed in for reuse is not used.
		View rowView = context.getLayoutInflater().inflate(R.layout.list_single, parent, false);
		((TextView) rowView.findViewById(R.id.txt)).setText(menuItems[position]);
		((ImageView) rowView.findViewById(R.id.img)).setImageResource(imageId[position]);
		return rowView;
	}
}
