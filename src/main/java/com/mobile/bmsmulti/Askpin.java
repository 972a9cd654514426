/*
 * Gates the app behind the PIN saved on the phone. A tap on OK compares the typed text with the
 * "PIN" entry in MyPrefs; on an exact match it closes this screen and opens MainMenu, otherwise it
 * shows a toast and stays.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Askpin extends Activity {
	SharedPreferences SharedPrefs;
	EditText etPIN;
	Button bttnOk;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.askpin);

		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);

		etPIN = (EditText) findViewById(R.id.etPIN);
		bttnOk = (Button) findViewById(R.id.bttnOk);
		bttnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// With no PIN saved the stored value is null, which no typed text equals, so every
				// entry is refused.
				if(etPIN.getText().toString().equals(SharedPrefs.getString("PIN", null)))
				{
					// Finishing first takes this screen off the back stack, so Back from the menu
					// does not return to the PIN prompt.
					finish();
					startActivity(new Intent(getApplicationContext(),MainMenu.class));
				}
				else
					Toast.makeText(Askpin.this,"PIN is incorrect",Toast.LENGTH_LONG).show();
			}
		});
	}
}
