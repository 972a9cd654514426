/*
 * Shows a payment-request web page for the logged-in user. onCreate shows a progress dialog and
 * runs doTask on a worker thread, then posts back to the UI thread to close the dialog and load
 * the page into a WebView with JavaScript enabled.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

public class PayRequest extends Activity {
	SharedPreferences SharedPrefs ;
	String UserId=null,strResponse;
	WebView browser;
	Handler handler;
	ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread in onCreate, so posted runnables run on the UI thread, where
        // the WebView may be used.
        handler=new Handler();
        setContentView(R.layout.payreq);
        SharedPrefs = this.getSharedPreferences("MyPrefs",MODE_PRIVATE);
        browser = (WebView) findViewById(R.id.webview);
        browser.getSettings().setJavaScriptEnabled(true);
        UserId=SharedPrefs.getString("Username","");
        progressDialog=ProgressDialog.show(PayRequest.this,"Please wait","Working...");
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
	}
	private void updateUI()
	{
        // The user id comes from the "Username" preference, or "" when it is absent, and
        // Uri.encode escapes it for the query string.
        browser.loadUrl("http://portal.example/mobile2/PayRequest.aspx?id="+Uri.encode(UserId));
	}

}
