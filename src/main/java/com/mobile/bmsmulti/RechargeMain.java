/*
 * Menu of recharge kinds. Tapping a row opens Operators with the row's index, as a string, in the
 * "rechargeType" extra, using request code 2000.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class RechargeMain extends Activity {
	ListView list;
	// in the order of Operators' rechargeType "0" to "6"
	String[] menuItems = {
			"Mobile Recharge",
			"DTH Recharge",
			"Data Recharge",
			"Postpaid Bills",
			"Electricity",
			"Gas",
			"Insurance"
			};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moremain);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menuItems));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), Operators.class);
				// Electricity, at index 4, sends "4". The order of menuItems fixes these codes, so
				// reordering or inserting rows changes what each row sends.
				intent.putExtra("rechargeType", String.valueOf(position));
				startActivityForResult(intent, 2000);
			}
		});
	}
}
