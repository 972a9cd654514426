/*
 * Submits an Insurance-type recharge, which also needs a date of birth and a PIN. The contacts
 * icon launches a phone-number picker, and onActivityResult copies the chosen number into the
 * number field. The Recharge button checks all four fields plus the intent's operator code. doTask
 * then sends the request over HTTP or SMS on a worker thread, and updateUI shows the reply through
 * the main-thread handler.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class Insurance extends Activity
{

	SharedPreferences SharedPrefs;
	Button bttnRecharge;
	EditText etNumber, etAmount, etPIN, etDOB;
	ProgressDialog progressDialog;
	String strResponse, operatorCode;
	Handler handler;
	ImageView imgContacts;
	String OperatorCode = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.insurance);

		handler = new Handler();

		SharedPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		etAmount = (EditText) findViewById(R.id.etAmount);
		etDOB = (EditText) findViewById(R.id.etDOB);
		imgContacts = (ImageView) findViewById(R.id.imgContacts);
		etNumber = (EditText) findViewById(R.id.etNumber);
		bttnRecharge = (Button) findViewById(R.id.bttnRecharge);
		bttnRecharge.setOnClickListener(RechargeListener);
		imgContacts.setOnClickListener(imgContactsListener);
		etPIN = (EditText) findViewById(R.id.etPIN);

		OperatorCode = getIntent().getStringExtra("OperatorCode");
	}

	View.OnClickListener RechargeListener = new View.OnClickListener()
	{

		// All four text fields must be non-empty and OperatorCode present before the amount is
		// tested; an empty PIN or date of birth gets the toast even in SMS mode, where neither is
		// sent.
		public void onClick(View v)
		{
			// check all the field(s)
			if (!etDOB.getText().toString().equals("") && !etAmount.getText().toString().equals("")
				&& !etNumber.getText().toString().equals("") && OperatorCode != null
				&& !etPIN.getText().toString().equals(""))
			{
				// amount must be greater than 0
				if (clsMethods.getAmount(etAmount.getText().toString()) > 0)
				{
					// dialog actions
					progressDialog = ProgressDialog.show(Insurance.this, "Please wait", "Working...");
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
					etAmount.setError("Amount must be valid");
				}
			}
			else
			{
				// display message
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}
		}
	};

	View.OnClickListener imgContactsListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			Intent pickContactIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
			// Filtering by Phone.CONTENT_TYPE makes the picker return a phone-number row, which
			// the Phone.NUMBER projection below reads.
			pickContactIntent.setType(Phone.CONTENT_TYPE); // Show user only contacts w/ phone numbers

			startActivityForResult(pickContactIntent, 1999);
		}
	};

	/**
	 * Only request code 1999 from the contact picker is handled; other codes, including 2000 from
	 * the operator picker, fall through with no effect.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Check which request we're responding to
		if (requestCode == 1999)
		{
			if (resultCode == RESULT_OK)
			{
				// Get the URI that points to the selected contact
				Uri contactUri = data.getData();
				String[] projection =
				{ Phone.NUMBER };

				Cursor cursor = getContentResolver().query(contactUri, projection, null, null, null);
				// A result with no row leaves the number field unchanged; the cursor is closed on
				// this path as well.
				if (!cursor.moveToFirst())
				{
					cursor.close();
					return;
				}

				// its digits alone
				String number = cursor.getString(cursor.getColumnIndex(Phone.NUMBER)).replaceAll("[^0-9]", "");
				cursor.close();

				// Only the last ten digits are kept: "+91 98765 43210" strips to "919876543210",
				// which is twelve digits, and becomes "9876543210"; shorter numbers are used
				// whole.
				if (number.length() > 10)
					etNumber.setText(number.substring(number.length() - 10, number.length()));
				else
				{
					// set field to the given contact number
					etNumber.setText(number);
				}
			}
		}
	}

	private void doTask()
	{
		// if index is 1 then send request via gprs
		if (SharedPrefs.getInt("Index", -1) == 1)
		{
			// The HTTP request adds the encoded PIN and date of birth to the usual fields, while
			// the SMS branch below sends only keyword, number, amount and operator code; an Index
			// other than 0 or 1 sends nothing.
			strResponse = clsMethods.getResponse("http://rechargehub.example/mobile2/MobRecharge.aspx?UserName="
				+ Uri.encode(SharedPrefs.getString("Username", null)) + "&Password=" + Uri.encode(SharedPrefs.getString("Password", null))
				+ "&PIN=" + Uri.encode(etPIN.getText().toString()) + "&circlecode=12&operatorcode=" + OperatorCode + "&number="
				+ Uri.encode(etNumber.getText().toString()) + "&amount=" + etAmount.getText().toString()
				+ "&rechargeType=Insurance&dob=" + Uri.encode(etDOB.getText().toString()));
		}
		else if (SharedPrefs.getInt("Index", -1) == 0)
		{
			// send sms
			strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo", null), SharedPrefs.getString("Keyword",
				null) + " " + etNumber.getText().toString() + " " + etAmount.getText().toString() + " "
				+ OperatorCode);
		}
	}

	private void updateUI()
	{
		// All four inputs are cleared after the reply, including the PIN, so the next request
		// needs every field entered again.
		clsMethods.ShowAlert("Response", strResponse, this);
		etAmount.setText("");
		etNumber.setText("");
		etDOB.setText("");
		etPIN.setText("");
	}

	View.OnClickListener imgOperatorListener = new View.OnClickListener()
	{

		public void onClick(View v)
		{
			Intent intent = new Intent(getApplicationContext(), Operators.class);
			intent.putExtra("rechargeType", "6");
			startActivityForResult(intent, 2000);
		}
	};
}
