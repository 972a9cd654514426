/*
 * Files a dispute for a recharge. The user enters a recharge ID, and a tap starts a worker thread
 * that sends it as a web request or as an SMS, depending on the stored "Index" mode. The
 * main-thread handler then dismisses the progress dialog and shows the reply in an alert.
 * strResponse carries the result from doTask to updateUI.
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

public class ReportDispute extends Activity {
	SharedPreferences SharedPrefs;
	EditText etRechargeId;
	Button bttnRDispute;
	String strResponse;
	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * Sent as the TransType parameter of the web request; the SMS form uses the letter D instead.
	 */
	String strTransType = "RD";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created on the main thread so that posted runnables run on the UI thread.
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);		
		setContentView(R.layout.reportdisp);
		
		etRechargeId = (EditText) findViewById(R.id.etRechargeId);
		bttnRDispute = (Button) findViewById(R.id.bttnRDispute);
		bttnRDispute.setOnClickListener(bttnRDListener);
	}
	
	View.OnClickListener bttnRDListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Only an empty ID is rejected; any other text is sent as entered.
			if(etRechargeId.getText().toString().equals(""))
				etRechargeId.setError("Recharge Id required");
			else {
				progressDialog = ProgressDialog.show(ReportDispute.this, "Please wait", "Working...");
				new Thread(){
					public void run(){
						doTask();
							// Posted only after doTask returns, so updateUI sees the response it
							// set.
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
	
	private void doTask() {
		// Index 1 means web mode and 0 means SMS mode. For any other value, including a missing
		// key (-1), neither branch runs and strResponse keeps its previous value, which is null on
		// the first tap.
		if(SharedPrefs.getInt("Index",-1)==1)
			strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/Dispute.aspx?Username=" + 
				Uri.encode(SharedPrefs.getString("Username",null)) + 
				"&Password=" + Uri.encode(SharedPrefs.getString("Password",null)) + 
				"&TransType=" + strTransType + "&RechargeId=" + Uri.encode(etRechargeId.getText().toString()));
		else if(SharedPrefs.getInt("Index",-1)==0)			
			strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo", null),
										SharedPrefs.getString("Keyword", null) + " D " + etRechargeId.getText().toString());
		}
	
	private void updateUI() {
		clsMethods.ShowAlert("Response",strResponse, this);
		// Clearing the field readies the screen for another dispute.
		etRechargeId.setText("");
	}
}
