/*
 * Changes the lock PIN kept under "PIN" in MyPrefs, with no portal call. The checks run in a fixed
 * order and stop at the first failure: empty fields, the old PIN against the saved one, a new PIN
 * of length 4, then the confirmation. Only when all of them pass is the PIN written and the screen
 * closed.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

// Change PIN: the PIN that Askpin checks, kept on the phone
public class ChangePIN2 extends Activity {
	SharedPreferences SharedPrefs;
	EditText etOld, etNew, etConfirm;
	Button bttnChange;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
		setContentView(R.layout.changepin);

		etOld = (EditText) findViewById(R.id.etOld);
		etNew = (EditText) findViewById(R.id.etNew);
		etConfirm = (EditText) findViewById(R.id.etConfirm);
		bttnChange = (Button) findViewById(R.id.bttnChange);
		bttnChange.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(etOld.getText().toString().equals("") || etNew.getText().toString().equals("") || etConfirm.getText().toString().equals(""))
					Toast.makeText(ChangePIN2.this,"Please fill all the field(s)",Toast.LENGTH_LONG).show();
				else if(!etOld.getText().toString().equals(SharedPrefs.getString("PIN", null)))
					Toast.makeText(ChangePIN2.this,"Old PIN is incorrect",Toast.LENGTH_LONG).show();
				else if(etNew.getText().toString().length() != 4)
					Toast.makeText(ChangePIN2.this,"PIN no must be 4 digits only",Toast.LENGTH_LONG).show();
				else if(!etNew.getText().toString().equals(etConfirm.getText().toString()))
					Toast.makeText(ChangePIN2.this,"PIN not confirmed",Toast.LENGTH_LONG).show();
				else {
					SharedPrefs.edit().putString("PIN", etNew.getText().toString()).commit();
					finish();
					// The toast uses the application context, which outlives this finishing
					// activity.
					Toast.makeText(getApplicationContext(),"PIN changed successfully",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
