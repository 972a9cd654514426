/*
 * Takes a number, an amount and a PIN for a data card recharge, using the operator code passed in
 * the starting Intent. It submits the recharge either over HTTP or by SMS, depending on the stored
 * Index preference. The number can be typed or filled from a contact chosen in the contacts
 * picker, whose result arrives in onActivityResult. A valid click shows a progress dialog and runs
 * doTask on a worker thread, and doTask stores strResponse. The handler post then dismisses the
 * dialog, and updateUI shows the reply and clears the form on the UI thread.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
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

public class DataCard extends Activity {
	
	EditText etNumber;
	EditText etAmount;
	EditText etPIN;
	Button bttnRecharge;
	ImageView imgContacts;
	
	/**
	 * Stays null when the launching Intent has no OperatorCode extra, and the recharge click then
	 * refuses to proceed.
	 */
	String OperatorCode = null;
	
	ProgressDialog progressDialog;
	Handler handler;
	String strResponse;	
	String operatorCodes;
	
	SharedPreferences SharedPrefs;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datacard);
        
        handler = new Handler();        
        SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
        
        etAmount = (EditText)findViewById(R.id.etAmount);
        imgContacts = (ImageView)findViewById(R.id.imgContacts);
        etNumber = (EditText)findViewById(R.id.etNumber);
        bttnRecharge = (Button)findViewById(R.id.bttnRecharge);
        bttnRecharge.setOnClickListener(RechargeListener);
        
        etPIN = (EditText)findViewById(R.id.etPIN);
        
        imgContacts.setOnClickListener(imgContactsListener);
        
        Intent intent = getIntent();            
        // Read once at creation; nothing else in this activity changes it.
        OperatorCode = intent.getStringExtra("OperatorCode");      
        
    }
    
    View.OnClickListener RechargeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// All three inputs and the operator code must be present before the amount or length
			// checks run.
			if(etAmount.getText().toString().equals("") || etNumber.getText().toString().equals("") || OperatorCode==null || etPIN.getText().toString().equals("")){
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}else{
				
				if(clsMethods.getAmount(etAmount.getText().toString()) <= 0){
					etAmount.setError("Amount must be valid");
				}else{				
					// The test counts characters, so the typed text must be exactly ten characters
					// long; picked contacts are already cut to digits.
					if(etNumber.getText().toString().length()==10){
			    		progressDialog = ProgressDialog.show(DataCard.this, "Please wait", "Working...");  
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
						etNumber.setError("Mobile number must be 10 digits");
					}
				}
			}
		}
	};
    
    
    View.OnClickListener imgCircleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                  
 				startActivityForResult(new Intent(getApplicationContext(),Circles.class),2001);  
            }
    };
    
    
    View.OnClickListener imgContactsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {                   
        	// ACTION_PICK with the phone content type asks for one phone-number row, so the
        	// returned URI can be queried for Phone.NUMBER directly.
        	Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
        	contactPickerIntent.setType(Phone.CONTENT_TYPE);
        	// Request code 1999 is the one onActivityResult matches to fill etNumber.
        	startActivityForResult(contactPickerIntent, 1999);
        }
    };
    
    
    View.OnClickListener imgOperatorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	Intent intent = new Intent(getApplicationContext(), Operators.class);
        	intent.putExtra("rechargeType", "2");
        	startActivityForResult(intent, 2000);
        }
    };


   @Override
   protected void onActivityResult(int reqCode, int resultCode, Intent data) {
   
      switch (reqCode) {
      case (1999) :
	
    	
    	  // A cancelled pick returns without touching etNumber.
    	  if (resultCode == Activity.RESULT_OK) {
    		  String contactNumber="";
	          
	          Uri contactData = data.getData();
	          
	          String[] projection = { Phone.NUMBER };
	          Cursor c =  getContentResolver().query(contactData, projection, null, null, null);
	         
	          // An empty cursor means no number was found; the cursor is closed and the field is
	          // left as it was.
	          if(!c.moveToFirst()){
	          	c.close();
	          	return;
	          }
	          // its digits alone
	          contactNumber=c.getString(c.getColumnIndex(Phone.NUMBER)).replaceAll("[^0-9]", "");
	          c.close();
	          
	          // keep only the last 10 digits
	          if(contactNumber.length()>10)
	          {
	        	  // For example, +1 (555) 010-2030 becomes 15550102030, which is eleven digits,
	        	  // and substring(1, 11) gives 5550102030. Numbers of ten digits or fewer are kept
	        	  // whole and left for the click check.
	        	  contactNumber=contactNumber.substring(contactNumber.length()-10, contactNumber.length());
	          }
	         	  
	          etNumber.setText(contactNumber);

    	  }
      break;
      }
   }
    
    private void doTask(){		
		int Index = SharedPrefs.getInt("Index", -1);
		// Index 1 sends the recharge with the PIN to the portal, with circle code fixed at 12 and
		// rechargeType Data Card, the space sent as %20. Any Index other than 0 or 1 leaves
		// strResponse unchanged.
		if(Index==1){
			strResponse = clsMethods.getResponse("http://mobile-portal.example/mobile2/MobRecharge.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&PIN="+Uri.encode(etPIN.getText().toString())+"&circlecode=12&operatorcode="+OperatorCode+"&number="+Uri.encode(etNumber.getText().toString())+"&amount="+etAmount.getText().toString()+"&rechargeType=Data%20Card&dob=na");			
		}else if(Index==0){
			strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo",null),SharedPrefs.getString("Keyword",null)+" "+etNumber.getText().toString()+" "+etAmount.getText().toString()+" "+OperatorCode);			
		}
	}
	
	private void updateUI(){		
		// All three fields are cleared after the alert, so a second submission needs the PIN typed
		// again.
		clsMethods.ShowAlert("Response", strResponse, DataCard.this);	
		etAmount.setText("");
		etNumber.setText("");
		etPIN.setText("");
	}
}
