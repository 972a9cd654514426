/*
 * Changes the account password at the portal and, once the portal accepts, replaces the saved
 * Password, so later requests that read it keep authenticating. The click listener requires all
 * three fields and a matching confirmation before any request. A worker thread then sends the
 * saved Username with the typed old and new passwords and keeps the reply in strResponse. The
 * handler posts updateUI to the UI thread, which reads that reply.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

// Change Password: the portal changes it, then the saved Password follows
public class ChangePIN extends Activity {
	SharedPreferences SharedPrefs;
	EditText etOld, etNew, etConfirm;
	Button bttnChange;
	ProgressDialog progressDialog;
	Handler handler;
	String strResponse;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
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
					Toast.makeText(ChangePIN.this,"Please fill all the field(s)",Toast.LENGTH_LONG).show();
				else if(!etNew.getText().toString().equals(etConfirm.getText().toString()))
					Toast.makeText(ChangePIN.this,"Password not confirmed",Toast.LENGTH_LONG).show();
				else {
					// The dialog stays up until the posted runnable dismisses it after the request
					// returns.
					progressDialog = ProgressDialog.show(ChangePIN.this, "Please wait", "Working...");
					new Thread(){
						public void run(){
							strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/ChangePassword.aspx?UserName=" +
									Uri.encode(SharedPrefs.getString("Username",null)) +
									"&Password=" + Uri.encode(etOld.getText().toString()) +
									"&NewPassword=" + Uri.encode(etNew.getText().toString()));
							handler.post(new Runnable(){
								public void run(){
									progressDialog.dismiss();
									updateUI();
								}
							});
						}
					}.start();
				}
			}
		});
	}

	/**
	 * Splitting "true#Password changed successfully" gives ["true", "Password changed
	 * successfully"], and the last part is shown. A reply without #, such as "Error" from a failed
	 * request, is shown whole and leaves Password unchanged.
	 */
	private void updateUI() {
		// the portal answers true#message or false#message
		String out[] = strResponse.split("#");
		if(out[0].equals("true"))
			SharedPrefs.edit().putString("Password", etNew.getText().toString()).commit();
		clsMethods.ShowAlert("Response", out[out.length - 1], this);
		etOld.setText("");
		etNew.setText("");
		etConfirm.setText("");
	}
}
