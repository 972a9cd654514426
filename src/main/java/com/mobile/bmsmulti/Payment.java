/*
 * Fetches a payment or bank report and shows its text. onCreate shows a progress dialog and runs
 * doTask on a worker thread. doTask chooses HTTP or SMS from the stored "Index" preference and
 * stores the reply in strResponse. A runnable posted to the UI thread then closes the dialog and
 * calls updateUI.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TableLayout;
import android.widget.TextView;

public class Payment extends Activity {
	SharedPreferences SharedPrefs;
	TextView tvTitle,tvBank;
	String strResponse;
	ProgressDialog progressDialog;
	TableLayout table;
	Handler handler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made on the main thread, so the runnable posted from the worker runs where the TextView
		// may be changed.
		handler=new Handler();
		SharedPrefs = this.getSharedPreferences("MyPrefs",MODE_PRIVATE);
		setContentView(R.layout.payment);
		tvBank=(TextView)findViewById(R.id.tvBank);
		progressDialog=ProgressDialog.show(Payment.this,"Please wait","Working...");
        new Thread() {
            @Override
            public void run() {
                
	                doTask(); 
	            handler.post(new Runnable() {
	                
		            @Override
		            public void run() {
		            progressDialog.dismiss(); 
		            updateUI();
		            }
	                    
	            }); 
            }
         }.start();

	}
	private void doTask()
	{
		// Index 1 asks over HTTP with the stored credentials, and Index 0 sends an SMS. The -1
		// default matches neither branch, so strResponse stays null.
		if(SharedPrefs.getInt("Index",-1)==1)
		{
			strResponse=clsMethods.getResponse("http://portal.example/mobile2/PayReport1.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null)));	

		}
		else if(SharedPrefs.getInt("Index",-1)==0)
		{
			// The message is the stored keyword plus " PAY", so keyword "ABC" sends "ABC PAY" to
			// the stored server number.
			strResponse=clsMethods.sendSMS(SharedPrefs.getString("ServerNo",null),SharedPrefs.getString("Keyword",null)+" PAY");	
		}
		
	}
	/**
	 * Runs on the UI thread after doTask has finished, so strResponse holds whatever doTask
	 * stored.
	 */
	private void updateUI()
	{
		try
		{
		tvBank.setText(strResponse);
		
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
