package com.mobile.bmsmulti;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.SmsManager;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class clsMethods {

	// GET the url and give back the body, or "Error" when the portal can't be reached
	public static String getResponse(String url) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse responseGet = client.execute(get);
			return EntityUtils.toString(responseGet.getEntity());
		} catch (Exception ex) {
			return "Error";
		}
	}

	// a typed amount as a whole number, or 0 when it is none (a decimal, or past an int's range)
	public static int getAmount(String strAmount) {
		try {
			return Integer.parseInt(strAmount);
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	// SMS mode: send the command to the server number
	public static String sendSMS(String number, String text) {
		SmsManager.getDefault().sendTextMessage(number, null, text, null, null);
		return "Request sent by SMS: " + text;
	}

	public static void ShowAlert(String strTitle, String strText, Context context) {
		new AlertDialog.Builder(context)
				.setTitle(strTitle)
				.setMessage(strText)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setCancelable(true)
				.setPositiveButton("Ok", null)
				.show();
	}
}
