/*
 * Asks the portal to recover the password of a typed username. The submit listener refuses an
 * empty field with a toast. Otherwise a worker thread sends the username, and the handler posts
 * the dismissal of the dialog and an alert with the reply to the UI thread. No saved login is
 * read, so this works before any login.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ForgotPass extends Activity {
	EditText etUsername;
	Button bttnSubmit;
	ProgressDialog progressDialog;
	Handler handler;
	String strResponse;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		setContentView(R.layout.forgotpass);

		etUsername = (EditText) findViewById(R.id.etUsername);
		bttnSubmit = (Button) findViewById(R.id.bttnSubmit);
		bttnSubmit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(etUsername.getText().toString().equals(""))
					Toast.makeText(ForgotPass.this,"Please fill all the field(s)",Toast.LENGTH_LONG).show();
				else {
					progressDialog = ProgressDialog.show(ForgotPass.this, "Please wait", "Working...");
					new Thread(){
						public void run(){
							// The reply is shown unchanged, such as "Username not found", or
							// "Error" when the request fails.
							strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/ForgotPassword.aspx?UserName=" + Uri.encode(etUsername.getText().toString()));
							handler.post(new Runnable(){
								public void run(){
									progressDialog.dismiss();
									clsMethods.ShowAlert("Response", strResponse, ForgotPass.this);
								}
							});
						}
					}.start();
				}
			}
		});
	}
}
