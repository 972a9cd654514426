/*
 * Adds a sub-user at the portal from a name, a 10-digit mobile number and a password. The button
 * listener checks the form on the UI thread, then a worker thread runs doTask, which sends the
 * saved Username and Password with the form and keeps the portal's reply in strResponse. The
 * handler made in onCreate then posts updateUI to the UI thread, which shows that reply and clears
 * the form. strUserType is sent as the UserType parameter, so a subclass that sets it reuses the
 * whole screen for another user type.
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

public class AddRetailer extends Activity {
	SharedPreferences SharedPrefs;
	EditText etName, etMobile, etNewPassword;
	Button bttnAdd;
	ProgressDialog progressDialog;
	Handler handler;
	String strResponse;
	/**
	 * Subclass instance initializers run after this field initializer and before onCreate, so a
	 * subclass value wins; AddDist sets "Distributor" this way.
	 */
	String strUserType = "Retailer";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created on the UI thread, so runnables posted to it from the worker thread run on that
		// thread, where views may be touched.
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
		setContentView(R.layout.addretailer);

		etName = (EditText) findViewById(R.id.etName);
		etMobile = (EditText) findViewById(R.id.etMobile);
		etNewPassword = (EditText) findViewById(R.id.etNewPassword);
		bttnAdd = (Button) findViewById(R.id.bttnAdd);
		bttnAdd.setOnClickListener(bttnAddListener);
	}

	View.OnClickListener bttnAddListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Emptiness is checked before length, so an empty mobile field gets the toast rather
			// than the field error; "98765" passes the first check and gets the error.
			if(etName.getText().toString().equals("") || etMobile.getText().toString().equals("") || etNewPassword.getText().toString().equals(""))
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			else if(etMobile.getText().toString().length()!=10)
				etMobile.setError("Mobile number must be 10 digits");
			else {
				progressDialog = ProgressDialog.show(AddRetailer.this, "Please wait", "Working...");
				new Thread(){
					public void run(){
						doTask();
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
	};

	/**
	 * Runs on the worker thread; the login comes from the saved preferences and each typed value
	 * is URI-encoded, so characters such as & or # stay inside their parameter.
	 */
	private void doTask() {
		strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/AddUser.aspx?UserName=" +
				Uri.encode(SharedPrefs.getString("Username",null)) +
				"&Password=" + Uri.encode(SharedPrefs.getString("Password",null)) +
				"&UserType=" + strUserType +
				"&Name=" + Uri.encode(etName.getText().toString().trim()) +
				"&Mobile=" + Uri.encode(etMobile.getText().toString()) +
				"&NewPassword=" + Uri.encode(etNewPassword.getText().toString()));
	}

	/**
	 * Runs on the UI thread after the request; the reply is shown as it came, and it is "Error"
	 * when the request failed.
	 */
	private void updateUI() {
		clsMethods.ShowAlert("Response", strResponse, this);
		etName.setText("");
		etMobile.setText("");
		etNewPassword.setText("");
	}
}
