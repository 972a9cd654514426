/*
 * Fetches and shows the user's balance transfer report between two typed dates. The click listener
 * requires both dates. A worker thread then sends them with the saved login, and the handler posts
 * the dismissal and the rendering of the reply to the UI thread.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

// Transaction report: the portal's balance transfers of this user between two dates
public class CreditReportDate extends Activity {
	SharedPreferences SharedPrefs;
	EditText etFromDate, etToDate;
	Button bttnSearch;
	TextView tvReport;
	Handler handler;
	ProgressDialog progressDialog;
	/**
	 * Written by the worker thread and read by the posted runnable, which runs only after the
	 * write.
	 */
	String strResponse;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
		setContentView(R.layout.creditreportdate);

		etFromDate = (EditText) findViewById(R.id.etFromDate);
		etToDate = (EditText) findViewById(R.id.etToDate);
		bttnSearch = (Button) findViewById(R.id.bttnSearch);
		tvReport = (TextView) findViewById(R.id.tvReport);
		bttnSearch.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The from date is checked first, so one tap marks at most one field.
				if(etFromDate.getText().toString().equals(""))
					etFromDate.setError("Date is required");
				else if(etToDate.getText().toString().equals(""))
					etToDate.setError("Date is required");
				else {
					progressDialog = ProgressDialog.show(CreditReportDate.this, "Please wait", "Working...");
					new Thread(){
						public void run(){
							// The dates go to the portal as typed, only URI-encoded; no date
							// format is checked on the phone.
							strResponse = clsMethods.getResponse("http://recharge-portal.example/mobile2/CreditReport.aspx?UserName=" +
									Uri.encode(SharedPrefs.getString("Username",null)) +
									"&Password=" + Uri.encode(SharedPrefs.getString("Password",null)) +
									"&FromDate=" + Uri.encode(etFromDate.getText().toString()) +
									"&ToDate=" + Uri.encode(etToDate.getText().toString()));
							handler.post(new Runnable(){
								public void run(){
									progressDialog.dismiss();
									// The reply is rendered as HTML, so portal markup shows
									// formatted; a failed request shows the plain word Error.
									tvReport.setText(Html.fromHtml(strResponse));
								}
							});
						}
					}.start();
				}
			}
		});
	}
}
