/*
 * Lets the user set a 4-character PIN and turn the PIN check on or off, storing them in "MyPrefs"
 * as "PIN" and "Status". Settings reads Status at start-up to decide whether to send the user to
 * Askpin. Saving and skipping both close this screen and open MainMenu. Skipping writes nothing.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class Security extends Activity {
	SharedPreferences SharedPrefs;
	ProgressDialog progressDialog;
	RadioButton rbOn, rbOff;
	Button bttnSaveSettings, bttnSkip;
	EditText etPIN, etCPIN;
	RadioGroup rgSettings;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security);
		
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
		
		rbOn = (RadioButton) findViewById(R.id.rbOn);
		rbOff = (RadioButton) findViewById(R.id.rbOff);
		etPIN = (EditText) findViewById(R.id.etPIN);
		etCPIN = (EditText) findViewById(R.id.etCPIN);
		bttnSaveSettings = (Button) findViewById(R.id.bttnSaveSettings);
		bttnSkip = (Button) findViewById(R.id.bttnSkip);
		rgSettings = (RadioGroup) findViewById(R.id.rgSettings);
		
		bttnSaveSettings.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// The two branches differ only in which radio button is checked. Saving therefore
				// proceeds when either option is selected and both PIN fields are filled; with
				// neither checked, the fill-all message appears.
				if((rbOff.isChecked() && !etPIN.getText().toString().equals("") && !etCPIN.getText().toString().equals("")) || 
					(rbOn.isChecked() && !etPIN.getText().toString().equals("") && !etCPIN.getText().toString().equals("")))
				{
					SharedPreferences.Editor editor = SharedPrefs.edit();
					// Checks run in order: mismatch first, then length. Only a matching pair of
					// exactly 4 characters is saved, so "1234" passes and "123" gets the 4-digit
					// message.
					if(!etPIN.getText().toString().equals(etCPIN.getText().toString()))
						Toast.makeText(Security.this,"PIN not confirmed",Toast.LENGTH_LONG).show();
					else if(etPIN.getText().toString().length() == 4 && etCPIN.getText().toString().length() == 4) {
						if(rbOn.isChecked())
							editor.putString("Status","On");
						else
							editor.putString("Status","Off");
						// Status and PIN go into the same commit, so they are stored together.
						editor.putString("PIN",etPIN.getText().toString());
						editor.commit();
						
						// Closing this screen first means Back from MainMenu does not return here.
						finish();
						Toast.makeText(getApplicationContext(),"Security settings saved successfully",Toast.LENGTH_SHORT).show();
						startActivity(new Intent(getApplicationContext(),MainMenu.class));
					}
					else
						Toast.makeText(Security.this,"PIN no must be 4 digits only",Toast.LENGTH_LONG).show();
				}
				else
				{
					Toast.makeText(Security.this,"Please fill all the field(s)",Toast.LENGTH_LONG).show();
				}
			}
		});//save button
		
		bttnSkip.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				// Nothing is written, so any earlier PIN settings stay as they were.
				finish();
				startActivity(new Intent(getApplicationContext(),MainMenu.class));
			}
		});
	}
}
