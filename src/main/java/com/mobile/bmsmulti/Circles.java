/*
 * Lists the fixed circle names and returns the tapped one, under the extra "CircleName" with
 * RESULT_OK, to the activity that started this one for a result, then closes.
 */
package com.mobile.bmsmulti;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Circles extends ListActivity {
	String[] strCircles = {
			"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh",
			"Jammu and Kashmir", "Karnataka", "Kerala", "Kolkata", "Madhya Pradesh", "Maharashtra", "Mumbai",
			"North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "UP East", "UP West", "West Bengal"
			};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strCircles));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent();
		// The adapter was built from this same array, so the row position indexes it directly;
		// tapping the fourth row returns "Chennai".
		intent.putExtra("CircleName", strCircles[position]);
		setResult(RESULT_OK, intent);
		finish();
	}
}
