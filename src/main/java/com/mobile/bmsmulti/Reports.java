/*
 * Loads a report as soon as the screen opens. onCreate starts a worker thread that fetches the
 * report over the web or by SMS, depending on the stored "Index" mode. The handler then hands the
 * text back to the UI thread, which renders it as HTML in tvReport.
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
import android.widget.TextView;

public class Reports extends Activity {
	SharedPreferences SharedPrefs;
	ProgressDialog progressDialog;
	TextView tvTitle, tvReport;
	String strResponse;
	Handler handler;
	// the portal page this screen shows; the other one-page reports set their own
	String strPage = "MobReport.aspx?";
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);		
		setContentView(R.layout.reports);
		
		tvReport = (TextView) findViewById(R.id.tvReport);
		
		// The dialog stays up until the posted runnable dismisses it after doTask returns.
		progressDialog = ProgressDialog.show(Reports.this, "Please wait", "Working...");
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
	
	private void doTask() {
		// Web mode (1) appends the credentials to strPage, whose trailing "?" yields e.g.
		// "MobReport.aspx?UserName=...". SMS mode (0) sends the keyword plus " LST". Any other
		// Index leaves strResponse null.
		if(SharedPrefs.getInt("Index",-1)==1) {
			// for commands implemented for web
			strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/" + strPage + "UserName=" + 
					Uri.encode(SharedPrefs.getString("Username",null)) + 
					"&Password=" + Uri.encode(SharedPrefs.getString("Password",null)));
		} else if(SharedPrefs.getInt("Index",-1)==0)			
			// for SMS commands
			strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo", null),
					SharedPrefs.getString("Keyword", null) + " LST");
	}
	
	private void updateUI() {
		// Any exception from rendering is only logged, so the report view keeps its previous text.
		try{
			//format the HTML response for display
			Spanned sp = Html.fromHtml(strResponse);	
			tvReport.setText(sp);
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
}
