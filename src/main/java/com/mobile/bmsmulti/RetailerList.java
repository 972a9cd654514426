/*
 * Shows the portal's retailer list page inside an embedded WebView rather than parsing it. Opening
 * the screen loads the full list, and the search button reloads the same page with a Number
 * filter. Each load goes through startWebView, which installs a client that keeps link taps inside
 * the view and shows a "Loading..." dialog. The client dismisses the dialog when the page
 * finishes. No worker thread is used because WebView loads pages asynchronously.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class RetailerList extends Activity {
	SharedPreferences SharedPrefs;
	Button bttnSearch;
	EditText etSNumber;
	ProgressDialog progressDialog;
	
	// variables for web view
	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);		
		setContentView(R.layout.retailerlist);
		
		etSNumber = (EditText) findViewById(R.id.etSNumber);
		bttnSearch = (Button) findViewById(R.id.bttnSearch);
		bttnSearch.setOnClickListener(bttnSearchListener);
		
		webView = (WebView) findViewById(R.id.webview);
		// The first load carries only the stored credentials, so no Number filter is applied.
		startWebView("http://recharge-portal.example/mobile2/retailerlist2.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null)));
	}
	
	View.OnClickListener bttnSearchListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Empty input is refused. Otherwise the encoded text becomes the Number parameter,
			// e.g. "98 76" is sent as Number=98%2076.
			if(etSNumber.getText().toString().equals(""))
				etSNumber.setError("Mobile or Username is required");
			else {
				startWebView("http://recharge-portal.example/mobile2/retailerlist2.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&Number="+Uri.encode(etSNumber.getText().toString()));
			}
		}
	};
	
	private void startWebView(String url) {
		 
        // A new client is set on each call and replaces the previous one.
        webView.setWebViewClient(new WebViewClient() {
              // show the web page in webview but not in web browser
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	  // Loading the link here and returning true keeps navigation inside this view
            	  // instead of the external browser.
            	  view.loadUrl(url);
                  return true;
              }
              public void onPageFinished(WebView view, String url) {
                  // Link taps inside the page also reach onPageFinished, so the dialog may already
                  // be dismissed.
                  if (progressDialog.isShowing()) {
                          progressDialog.dismiss();
                  }
              }
              public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                
                      // Errors are reported with a short toast; the dialog is not dismissed here.
                      Toast.makeText(RetailerList.this, "Error:" + description, Toast.LENGTH_SHORT).show();
                 
              }
      });
       
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);  
        // Wide viewport plus overview mode zooms the page out to fit the screen width, and
        // built-in zoom lets the user enlarge it.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
       
        // A fresh dialog is made for each load, so the field refers to the one that onPageFinished
        // should close.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        
        webView.loadUrl(url);
 }//startWebView
}
