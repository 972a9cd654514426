/*
 * Submits a Gas-type recharge for a typed number and amount, with the operator code arriving as an
 * intent extra. The Recharge button validates the input, then doTask sends the request over HTTP
 * or SMS on a worker thread, and the handler shows the result on the UI thread. Opening the screen
 * also loads an announcement page for the stored user into the web view.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Gas extends Activity
{

	SharedPreferences SharedPrefs;
	Button bttnDRecharge;
	EditText etDNumber, etDAmount;
	ProgressDialog progressDialog;
	/**
	 * strResponse is set by doTask on the worker thread and read by updateUI only after the
	 * handler post, so the reply is complete before it is shown.
	 */
	String strResponse, operatorCode;
	Handler handler;
	String OperatorCode = null;
	WebView webview1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gas);

		// Built on the main thread, so Runnables posted from worker threads run on the UI thread,
		// where dialogs and views may be changed.
		handler = new Handler();

		SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		etDAmount = (EditText) findViewById(R.id.etDAmount);
		etDNumber = (EditText) findViewById(R.id.etDNumber);
		bttnDRecharge = (Button) findViewById(R.id.bttnDRecharge);
		bttnDRecharge.setOnClickListener(RechargeListener);

		OperatorCode = getIntent().getStringExtra("OperatorCode");

		webview1 = (WebView) findViewById(R.id.webview1);
		WebSettings webSettings = webview1.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// The dialog appears before the thread starts and is dismissed inside the posted Runnable,
		// so it stays up until the announcement load begins.
		progressDialog = ProgressDialog.show(Gas.this, "Please wait", "Working...");
		new Thread()
		{

			@Override
			public void run()
			{

				doTask2();
				handler.post(new Runnable()
				{

					@Override
					public void run()
					{

						progressDialog.dismiss();
						updateUI2();
					}
				});
			}
		}.start();
	}

	private void doTask2()
	{}

	private void updateUI2()
	{
		try
		{
			// Uri.encode stops an & or a space in the username or password from splitting the
			// query; any exception while loading is only printed.
			webview1.loadUrl("http://rechargehub.example/mobile2/appdetails.aspx?UserName="
				+ Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null))
				+ "&Type=Announcement");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	View.OnClickListener RechargeListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			// check all the field(s)
			if (!etDAmount.getText().toString().equals("") && !etDNumber.getText().toString().equals("")
				&& OperatorCode != null)
			{
				// amount must be greater than 0
				if (clsMethods.getAmount(etDAmount.getText().toString()) > 0)
				{
					// dialog actions
					progressDialog = ProgressDialog.show(Gas.this, "Please wait", "Working...");
					new Thread()
					{

						@Override
						public void run()
						{

							doTask();
							handler.post(new Runnable()
							{

								@Override
								public void run()
								{

									progressDialog.dismiss();
									updateUI();
								}
							});
						}
					}.start();
				}
				else
				{
					etDAmount.setError("Amount must be valid");
				}
			}
			else
			{
				// display message
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * An unset Index reads as -1 and matches neither branch, so no request is sent and strResponse
	 * keeps its previous value, which is null before the first tap.
	 */
	private void doTask()
	{
		// if index is 1 then send request via gprs
		if (SharedPrefs.getInt("Index", -1) == 1)
		{
			// Unlike the Electricity request, the circle code is -1 and rechargeType is the
			// literal Gas; amount and operator code are appended without encoding.
			strResponse = clsMethods.getResponse("http://rechargehub.example/mobile2/MobRecharge.aspx?UserName="
				+ Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null))
				+ "&circlecode=-1&operatorcode=" + OperatorCode + "&number=" + Uri.encode(etDNumber.getText().toString())
				+ "&amount=" + etDAmount.getText().toString() + "&rechargeType=Gas&dob=na");
		}
		else if (SharedPrefs.getInt("Index", -1) == 0)
		{
			// send sms
			strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo", null), SharedPrefs.getString("Keyword",
				null) + " " + etDNumber.getText().toString() + " " + etDAmount.getText().toString() + " "
				+ OperatorCode);
		}
	}

	private void updateUI()
	{
		clsMethods.ShowAlert("Response", strResponse, this);
		etDAmount.setText("");
		etDNumber.setText("");
	}

	View.OnClickListener imgOperatorListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			Intent intent = new Intent(getApplicationContext(), Operators.class);
			intent.putExtra("rechargeType", "5");
			startActivityForResult(intent, 2000);
		}
	};
}
