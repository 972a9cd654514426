/*
 * Looks up a mobile number. A tap starts a worker thread that queries the portal's number report
 * over the web or sends an SN SMS command, chosen by the stored "Index" mode. The handler then
 * runs updateUI on the UI thread, which renders the reply as HTML in tvReport and clears the
 * input. strResponse carries the result between the two threads.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SearchNumber extends Activity {
	SharedPreferences SharedPrefs;
	EditText etSNumber;
	Button bttnSearch;
	TextView tvReport, tvTitle;
	/**
	 * Built in onCreate on the main thread, so its posts run on the UI thread.
	 */
	Handler handler;
	
	ProgressDialog progressDialog;
	String strResponse;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);		
		setContentView(R.layout.searchno);
		
		etSNumber = (EditText) findViewById(R.id.etSNumber);
		bttnSearch = (Button) findViewById(R.id.bttnSearch);
		bttnSearch.setOnClickListener(bttnSearchListener);
		
		tvReport = (TextView) findViewById(R.id.tvReport);
	}
	
	View.OnClickListener bttnSearchListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Empty input only sets an error, and nothing is sent.
			if(etSNumber.getText().toString().equals(""))
				etSNumber.setError("Number is required");
			else {
				progressDialog = ProgressDialog.show(SearchNumber.this, "Please wait", "Working...");
				new Thread(){
					public void run(){
						doTask();
							// Posted after doTask, so the dialog closes and the result shows only
							// once strResponse is set.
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
		// Index 1 selects the web request and 0 the SMS. Other values send nothing and leave
		// strResponse unchanged. Example SMS body: keyword "ABC" with number 9876 gives "ABC SN
		// 9876".
		if(SharedPrefs.getInt("Index",-1)==1) {
			// for commands implemented for web
			strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/MobNoReport.aspx?UserName=" + 
					Uri.encode(SharedPrefs.getString("Username",null)) + 
					"&Password=" + Uri.encode(SharedPrefs.getString("Password",null)) +
					"&Number=" + Uri.encode(etSNumber.getText().toString()));
		} else if(SharedPrefs.getInt("Index",-1)==0)			
			// for SMS commands
			strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo", null),
					SharedPrefs.getString("Keyword", null) + " SN " + etSNumber.getText().toString());
	}
	
	private void updateUI() {
		// Rendering errors are only logged.
		try{
			//format the HTML response for display
			Spanned sp = Html.fromHtml(strResponse);	
			tvReport.setText(sp);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		// Runs even when rendering fails, so the field is empty for the next search.
		etSNumber.setText("");
	}
}
