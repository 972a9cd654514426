/*
 * Runs the DTH recharge screen: a subscriber number and amount, an operator code and name taken
 * from the starting Intent, and an announcement page in a WebView. Recharge asks for confirmation
 * in a dialog, then dthRecharge calls the portal on a worker thread. Info calls a DTH info service
 * through dthInfo. Both helpers write responseMobile and signal handler with message 0 or 2.
 * handler, bound to the UI thread, then dismisses the shared progressDialog and shows the reply in
 * an alert. onCreate also starts a worker thread whose handler post loads the announcement page.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

public class DthRecharge extends Activity {

	EditText etDNumber;
	EditText etDAmount;
	Button bttnDRecharge;
	Button bttnInfo;
	
	String operatorCode;
	
	String OperatorCode = null;
	/**
	 * Shown in the confirmation dialog and sent as the Operator parameter of dthInfo; it becomes
	 * null if the Intent lacks the extra.
	 */
	String OperatorName = "";
	
	/**
	 * One dialog field is shared by the startup load, Recharge and Info; each action replaces it,
	 * and handler dismisses whichever one is stored when its message arrives.
	 */
	ProgressDialog progressDialog;
	String strResponse;	
	
	SharedPreferences SharedPrefs;
	
   WebView webview1;
   
   /** Called when the activity is first created. */
   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.dthrecharge);
       
       SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
       
       etDAmount = (EditText)findViewById(R.id.etDAmount);
       etDNumber = (EditText)findViewById(R.id.etDNumber);
       bttnDRecharge = (Button)findViewById(R.id.bttnDRecharge);
       bttnDRecharge.setOnClickListener(RechargeListener);
       
       Intent intent = getIntent();       
       
		bttnInfo = (Button)findViewById(R.id.bttnInfo);
		bttnInfo.setOnClickListener(InfoListener);		
      
       OperatorCode = intent.getStringExtra("OperatorCode");      
       OperatorName = intent.getStringExtra("OperatorName");
       
		webview1 = (WebView) findViewById(R.id.webview1);

		// JavaScript is switched on before updateUI2 loads the announcement page.
		webview1.getSettings().setJavaScriptEnabled(true);		
		
		progressDialog = ProgressDialog.show(DthRecharge.this, "Please wait", "Working...");  
		// handler is a field initialised when the activity object is built, so it already exists
		// when this thread posts to it.
		new Thread(){
			public void run(){	    				
				doTask2();			
				handler.post(new Runnable(){
					@Override
					public void run() {												
						progressDialog.dismiss();
						// Runs on the UI thread through the post, where the WebView load has to
						// start.
						updateUI2();				
					}
				});    				
			}
		}.start();
   
   }   
   
   
   View.OnClickListener RechargeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Number, amount and operator code must all be present before the amount is checked.
			if(etDAmount.getText().toString().equals("") || etDNumber.getText().toString().equals("") || OperatorCode==null){
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}else{
				
				if(clsMethods.getAmount(etDAmount.getText().toString()) <= 0){
					etDAmount.setError("Amount must be valid");
				}else{					
					// Nothing is sent until the user confirms the number, amount and operator name
					// shown here; No just closes the dialog.
					new AlertDialog.Builder(DthRecharge.this)
	    		    .setTitle("Pls confirm details before continue")
	    		    .setMessage("No: "+etDNumber.getText().toString().trim()+"\nAmount: "+etDAmount.getText().toString().trim()+"\nOperator: "+OperatorName)
	    		    .setIcon(android.R.drawable.ic_dialog_alert)
	    		    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
	    		        public void onClick(DialogInterface dialog, int whichButton) {
	    		        			
    	    		    	 progressDialog = ProgressDialog.show(DthRecharge.this, "", "Please wait...");
    	    		    	 new Thread(new Runnable() {
	     						public void run() {
	    		        			
    	    		    		 // The trimmed number and amount are sent, with credentials read
    	    		    		 // from MyPrefs on the worker thread.
    	    		    		 dthRecharge(SharedPrefs.getString("Username",null),SharedPrefs.getString("Password",null),etDNumber.getText().toString().trim(),etDAmount.getText().toString().trim());
	    		        		 
    	    		    	 }
    	    		    	 }).start();
    	    		    	 
	    		    	 }
	    		    }).setNegativeButton(android.R.string.no, null).show();	    		      		
					
				}
			}
		}
	};
	
	
	View.OnClickListener InfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Info needs only the number and an operator code, and the amount may be empty; the
			// check tests OperatorCode, while dthInfo is given OperatorName.
			if(etDNumber.getText().toString().equals("") || OperatorCode==null){
				Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
			}else{
				
				progressDialog = ProgressDialog.show(DthRecharge.this, "", "Please wait...");
				new Thread(new Runnable() {
					public void run() {
						
						dthInfo(etDNumber.getText().toString().trim(),OperatorName);					
					}
					}).start();		    	 
			}		
		}
	};
	    
	View.OnClickListener imgOperatorListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(getApplicationContext(), Operators.class);
			intent.putExtra("rechargeType", "1");			
			startActivityForResult(intent, 2000);			
			
		}
	};
		
	/**
	 * Shared result of dthRecharge and dthInfo; each writes it before sending its message, and
	 * handler reads it when the message is handled.
	 */
	String responseMobile="";
	private void dthRecharge(String username, String password, String number, String amount) {
		try {

			JSONParser jParser = new JSONParser();

			// Circle code is fixed at 12 and rechargeType at DTH; the amount and operator code are
			// appended without encoding.
			String url = "http://mobile-portal.example/mobile2/MobRecharge.aspx?UserName="+Uri.encode(username)+"&Password="+Uri.encode(password)+"&circlecode=12&operatorcode="+OperatorCode+"&number="+Uri.encode(number)+"&amount="+amount+"&rechargeType=DTH&dob=na";

			// Uri.encode has already escaped the parameters, so this pass only touches the
			// unencoded parts such as the amount, turning a space into %20 and an apostrophe into
			// %27.
			url = url.replaceAll(" ", "%20").replaceAll("'", "%27");

			responseMobile = jParser.getJSONFromUrl(url);


			Log.i("System out","Res :-- "+responseMobile);


			handler.sendEmptyMessage(0);

		} catch (Exception e) {

			// Any failure, including one from JSONParser, still sends message 0, so the progress
			// dialog is dismissed and the alert shows Error.
			responseMobile = "Error";

			handler.sendEmptyMessage(0);

		}

	}
	
	private void dthInfo(String number,String operator) {
		try {

			JSONParser jParser = new JSONParser();

			// URLEncoder turns a space into a plus sign, so an operator name A B is sent as A+B.
			String url = "http://api.dth-info.example/partner/dthinfo.php?Operator="+URLEncoder.encode(operator,"UTF-8")+"&number="+URLEncoder.encode(number,"UTF-8");

			// URLEncoder has already replaced spaces and apostrophes in both parameters and the
			// fixed part has none, so this pass leaves the URL as it is.
			url = url.replaceAll(" ", "%20").replaceAll("'", "%27");

			responseMobile = jParser.getJSONFromUrl(url);


			Log.i("System out","Res :-- "+responseMobile);


			// Message 2 selects the handler branch whose OK button keeps the entered number.
			handler.sendEmptyMessage(2);

		} catch (Exception e) {

			responseMobile = "Error";

			handler.sendEmptyMessage(2);

		}

	}

	/**
	 * Built while the activity object is constructed on the UI thread, so handleMessage runs there
	 * and may touch dialogs and views.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			case 0:
				// The dialog is dismissed before the alert appears, for a server reply and for
				// Error alike.
				progressDialog.dismiss();
				
				AlertDialog alertDialog = new AlertDialog.Builder(DthRecharge.this).create();
				// Setting Dialog Title
				alertDialog.setTitle(R.string.app_name);
				// Setting Dialog Message
				alertDialog.setMessage(responseMobile);

				// Setting Icon to Dialog
				alertDialog.setIcon(R.drawable.arrow3);
				// Setting OK Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
						// The number and amount are cleared only once the recharge reply has been
						// acknowledged.
						etDAmount.setText("");
						etDNumber.setText("");
					}
				});

				// Showing Alert Message
				alertDialog.show();

				break;

			case 1:

				progressDialog.dismiss();

				break;				
				
			case 2:

				// The info reply is shown the same way, but OK leaves the fields filled so that
				// Recharge can follow.
				progressDialog.dismiss();
				
				AlertDialog alertDialog2 = new AlertDialog.Builder(DthRecharge.this).create();
				// Setting Dialog Title
				alertDialog2.setTitle(R.string.app_name);
				// Setting Dialog Message
				alertDialog2.setMessage(responseMobile);

				// Setting Icon to Dialog
				alertDialog2.setIcon(R.drawable.arrow3);
				// Setting OK Button
				alertDialog2.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();
						
					}
				});

				// Showing Alert Message
				alertDialog2.show();
			
				break;
				
			case 3:

				progressDialog.dismiss();			

				break;
		
			}
		}
	};


   @Override
   protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	   
	      switch (reqCode) {
	      case (1999) :
		
	    	
	    	  if (resultCode == Activity.RESULT_OK) {
	    		  String contactNumber="";
		          
		          Uri contactData = data.getData();
		          
		          String[] projection = { Phone.NUMBER };
		          Cursor c =  getContentResolver().query(contactData, projection, null, null, null);
		         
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
		        	  contactNumber=contactNumber.substring(contactNumber.length()-10, contactNumber.length());
		          }
		         	  
		          etDNumber.setText(contactNumber);

	    	  }
	      break;
	      case (2000) :   	
	    	  System.out.println(resultCode);
	    	  
	    	  break;
	      }
	   }
	    
	    private void doTask(){		
			int Index = SharedPrefs.getInt("Index", -1);
			if(Index==1){
				strResponse = clsMethods.getResponse("http://mobile-portal.example/mobile2/MobRecharge.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&circlecode=-1&operatorcode="+OperatorCode+"&number="+Uri.encode(etDNumber.getText().toString())+"&amount="+etDAmount.getText().toString()+"&rechargeType=DTH&dob=na");			
			}else if(Index==0){
				strResponse = clsMethods.sendSMS(SharedPrefs.getString("ServerNo",null),SharedPrefs.getString("Keyword",null)+" "+etDNumber.getText().toString()+" "+etDAmount.getText().toString()+" "+OperatorCode);			
			}
		}
    
    private void doTask2(){		

    }
    
    private void updateUI2(){	  
  	   
  	   try{
			  // The announcement page is requested with the stored credentials and
			  // Type=Announcement; any exception is printed and the WebView stays empty.
			  webview1.loadUrl("http://mobile-portal.example/mobile2/appdetails.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username",null))+"&Password="+Uri.encode(SharedPrefs.getString("Password",null))+"&Type=Announcement");
			
		  }catch(Exception ex){ex.printStackTrace();}
   	   
     }

	
	private void updateUI(){		
    	clsMethods.ShowAlert("Response", strResponse, DthRecharge.this);	
		etDAmount.setText("");
		etDNumber.setText("");
	}
    

}
