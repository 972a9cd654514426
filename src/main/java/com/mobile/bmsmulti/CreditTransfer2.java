/*
 * Collects a target user ID and an amount typed twice, then sends a credit transfer request to the
 * portal for the logged-in user. A click first validates the three fields. It then runs doTask on
 * a new thread while a progress dialog shows. doTask writes strResponse, and the thread posts back
 * through handler so that updateUI shows the reply and clears the form on the UI thread.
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
import android.widget.Toast;

public class CreditTransfer2 extends Activity {

	EditText etUserId;
	EditText etCTAmount;
	EditText etCTRAmount;
	Button bttnCreditTransfer;
	ProgressDialog progressDialog;
	Handler handler;
	/**
	 * Written by doTask on the worker thread and read by updateUI only inside the handler post,
	 * which is queued after doTask returns.
	 */
	String strResponse;
	SharedPreferences SharedPrefs;
	
	View.OnClickListener bttnCreditTransferListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(etCTAmount.getText().toString().equals("") || etCTRAmount.getText().toString().equals("") || etUserId.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}else{
				
				// The amount, as clsMethods.getAmount reads it, must be above zero; zero or a
				// negative value marks the field and nothing is sent.
				if(clsMethods.getAmount(etCTAmount.getText().toString()) <= 0){
					etCTAmount.setError("Amount must be valid");
				}else{				
					// The two amount fields are compared as exact strings, so 100 and 100.0 count
					// as not confirmed even though they are the same number.
					if(etCTAmount.getText().toString().equals(etCTRAmount.getText().toString())){
						progressDialog = ProgressDialog.show(CreditTransfer2.this, "Please wait", "Working...");  
						new Thread(){
							public void run(){	    				
								doTask();			
								handler.post(new Runnable(){
									@Override
									public void run() {												
										progressDialog.dismiss();
										updateUI();				
									}
								});    				
							}
						}.start();	
					}else{
						Toast.makeText(getApplicationContext(), "Amount not confirmed", Toast.LENGTH_LONG).show();
					}		
				}
			}
		}
	};
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Created on the UI thread, so runnables posted from the worker thread run where dialogs
        // and views may be touched.
        handler = new Handler(); 
        SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);	
        
        setContentView(R.layout.creditransfer2);
        
        etUserId = (EditText)findViewById(R.id.etUserId);              
        etCTAmount = (EditText)findViewById(R.id.etCTAmount);  
        etCTRAmount = (EditText)findViewById(R.id.etCTRAmount);  

        bttnCreditTransfer = (Button)findViewById(R.id.bttnCreditTransfer);
        bttnCreditTransfer.setOnClickListener(bttnCreditTransferListener);        
   
    }
    
    
	private void doTask(){		
		int Index = SharedPrefs.getInt("Index", -1);
		// Only Index 1 sends the request; for any other stored Index, strResponse keeps its prior
		// value and updateUI shows that.
		if(Index==1){
			// Username, password and recipient are URL-encoded, TransType is fixed at C, and the
			// amount is appended as typed after passing the click checks.
			strResponse = clsMethods.getResponse("http://mobile-portal.example/mobile/CreditTransfer2.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&TransType=C&Amount="+etCTAmount.getText().toString()+"&CreditUser="+Uri.encode(etUserId.getText().toString()));			
		}
	}
	
	private void updateUI(){		
		clsMethods.ShowAlert("Response", strResponse, CreditTransfer2.this);	
		etUserId.setText("");				
		etCTAmount.setText("");
		etCTRAmount.setText("");
	}
}
