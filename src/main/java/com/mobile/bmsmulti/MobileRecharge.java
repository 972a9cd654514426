/*
 * Mobile recharge form where the user enters a number and an amount. The number can come from the
 * contacts picker (request 1999) and the amount from a plans screen (Operators2, request 2018),
 * while the operator code comes from the launching intent. Both network-style tasks follow one
 * pattern: show a progress dialog, do the work on a new thread, then post back through handler so
 * the dialog is dismissed and the UI is updated on the main thread. The shared field strResponse
 * is written by the worker thread and read by updateUI only after that post.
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
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class MobileRecharge extends Activity {
	 SharedPreferences SharedPrefs;
ImageView imgContacts;
EditText etAmount,etNumber;
Button bttnCheck;
WebView webview1;
Button bttnRecharge;
ProgressDialog progressDialog;
Handler handler;
String strResponse;
String operatorCode;
String OperatorCode = null;
/**
 * Checks run in order and only the first failure is reported. Empty fields or a missing operator
 * come first, then a non-positive amount from clsMethods.getAmount, then the length check, so
 * "98765" gets "Mobile number must be 10 digits".
 */
View.OnClickListener RechargeListener = new View.OnClickListener() {
 public void onClick(View v) {
	if(etAmount.getText().toString().equals("") || etNumber.getText().toString().equals("") || OperatorCode==null)
	{	
		Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();
	}
	else if(clsMethods.getAmount(etAmount.getText().toString())<=0)
	{
		etAmount.setError("Amount must be valid");	
	}
	else if(etNumber.getText().toString().length()!=10)
	{
		etNumber.setError("Mobile number must be 10 digits");	
	}
	else
	{
		// The dialog is created on the main thread before the worker starts, and it is dismissed
		// only inside the posted Runnable, after doTask has returned.
		progressDialog = ProgressDialog.show(MobileRecharge.this, "Please wait", "Working...");
		new Thread(){public void run(){
		doTask();
		handler.post(new Runnable(){
		public void run() {
		progressDialog.dismiss();
		updateUI();} });
		}
		}.start();
	}
}
};
View.OnClickListener imgCircleListener = new View.OnClickListener() {
	 public void onClick(View v) {
		Intent n=new Intent(getApplicationContext(),Circles.class);
		startActivityForResult(n, 2001);
	}
	};
	
/**
 * Filtering the picker to phone entries makes the returned URI point at a phone row that has the
 * NUMBER column queried in onActivityResult.
 */
View.OnClickListener imgContactsListener = new View.OnClickListener(){
	public void onClick(View v) {
		// we need to start the phone number contacts
		// activity so the user can select a number
		Intent phoneContactsIntent = 
		new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
		
		phoneContactsIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			
		// now we start the contacts picker
		startActivityForResult(phoneContactsIntent, 1999);
	}
};
/**
 * Operators is told rechargeType "0", and its result comes back under request code 2000.
 */
View.OnClickListener imgOperatorListener = new View.OnClickListener() {
	 public void onClick(View v) {
		Intent n=new Intent(getApplicationContext(),Operators.class);
		n.putExtra("rechargeType","0");
		startActivityForResult(n, 2000);
	}
	};
/**
 * Dispatches on the request code: 1999 fills the number from a contact, 2018 fills the amount from
 * a chosen plan, and 2000 only prints the result code.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent result) {
if (requestCode == 1999){
	// did we get the kind of result we were expecting?
	if (resultCode == Activity.RESULT_OK){
		// the column that contains the number
		String[] projection = { ContactsContract.CommonDataKinds.Phone.NUMBER };
		
		// fetch the picked entry
		Cursor cursor = 
		getContentResolver().query(result.getData(), projection, null, null, null);
		
		// If the picked entry has no rows, the cursor is closed and the number field is left
		// unchanged.
		if(!cursor.moveToFirst())
		{
		cursor.close();
		return;
		}
		
		// finally grab the phone number, its digits alone
		int numberColumn = 
		cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
		// Strips every non-digit character, so "+91 98765-43210" becomes "919876543210".
		String phoneNumber = cursor.getString(numberColumn).replaceAll("[^0-9]", "");
		cursor.close();
		// keep only the last 10 digits
		if(phoneNumber.length()>10)
		{
		// Keeps the last ten digits, so "919876543210" becomes "9876543210", which matches the
		// length check in RechargeListener.
		phoneNumber = phoneNumber.substring(phoneNumber.length()-10, phoneNumber.length());
		}
		etNumber.setText(phoneNumber);

		}
	}
else if(requestCode==2018)
{
	if (resultCode == Activity.RESULT_OK){
		// The plan text is trimmed, then "Rs." and spaces are removed, so " Rs. 199 " becomes
		// "199" before it is shown in the amount field.
		String amount = result.getStringExtra("Amount").trim();
		amount = amount.replace("Rs.","");
		amount = amount.replace(" ","");
		etAmount.setText(amount);
		}
	}
else if(requestCode==2000)
{
	System.out.println(resultCode);
	}
}
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.mobrecharge);
// The handler is created here on the main thread, which is why Runnables posted from the worker
// threads run on the UI thread. It must exist before either background thread posts to it.
handler = new Handler();	
SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
etAmount=(EditText)findViewById(R.id.etAmount);
imgContacts=(ImageView)findViewById(R.id.imgContacts);
etNumber=(EditText)findViewById(R.id.etNumber);
bttnRecharge=(Button)findViewById(R.id.bttnRecharge);
bttnRecharge.setOnClickListener(RechargeListener);
imgContacts.setOnClickListener(imgContactsListener);
bttnCheck=(Button)findViewById(R.id.bttnCheck);
bttnCheck.setOnClickListener(PlansListener);
Intent intent = getIntent();
// Only this line assigns OperatorCode, so a launch without this extra leaves both buttons showing
// the "check all the field(s)" toast.
OperatorCode = intent.getStringExtra("OperatorCode");
OperatorName = intent.getStringExtra("OperatorName");
webview1=(WebView)findViewById(R.id.webview1);
webview1.getSettings().setJavaScriptEnabled(true);
// doTask2 has an empty body, so the thread only delays updateUI2 until the posted Runnable loads
// the announcement page on the main thread.
progressDialog = ProgressDialog.show(MobileRecharge.this, "Please wait", "Working...");
new Thread(){public void run(){
doTask2();
handler.post(new Runnable(){
public void run() {
progressDialog.dismiss();
updateUI2();} });
}
}.start();
}
private void doTask2()
{
}
private void updateUI2()
{
	try{
		// The stored username and password are passed through Uri.encode, so characters such as &
		// or spaces stay inside their query values.
		webview1.loadUrl("http://recharge-portal.example/mobile2/appdetails.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username", null))+"&Password="+Uri.encode(SharedPrefs.getString("Password", null))+"&Type=Announcement");
	}
	catch(Exception ex)
	{ex.printStackTrace();

	}
	
}
private void doTask()
{
	// "Index" picks the channel: 1 sends an HTTP request, and 0 sends an SMS. Any other value,
	// including the -1 default when the key is absent, sets nothing, so updateUI shows the
	// previous strResponse, which is null on the first run.
	if(SharedPrefs.getInt("Index", -1)==1)
	{
		// The logged copy of the URL masks the password as "****". The real request on the next
		// line carries the encoded value.
		System.out.println("http://recharge-portal.example/mobile2/MobRecharge.aspx?UserName="+SharedPrefs.getString("Username", null)+"&Password=****"+"&circlecode="+"12"+"&operatorcode="+OperatorCode+"&number="+etNumber.getText().toString()+"&amount="+etAmount.getText().toString()+"&rechargeType=Mobile&dob=na");
		// The circle code is fixed at "12". The reply is kept in strResponse for updateUI.
		strResponse=clsMethods.getResponse("http://recharge-portal.example/mobile2/MobRecharge.aspx?UserName="+Uri.encode(SharedPrefs.getString("Username", null))+"&Password="+Uri.encode(SharedPrefs.getString("Password", null))+"&circlecode="+"12"+"&operatorcode="+OperatorCode+"&number="+Uri.encode(etNumber.getText().toString())+"&amount="+etAmount.getText().toString()+"&rechargeType=Mobile&dob=na");
	handler.sendEmptyMessage(0);
	}
	else if(SharedPrefs.getInt("Index", -1)==0)
	{
		// The SMS goes to the stored "ServerNo", and its text is the keyword, number, amount and
		// operator code separated by single spaces.
		strResponse=clsMethods.sendSMS(SharedPrefs.getString("ServerNo", null), SharedPrefs.getString("Keyword", null)+" "+etNumber.getText().toString()+" "+etAmount.getText().toString()+" "+OperatorCode);
	}
}
/**
 * Runs on the main thread after doTask. It clears both fields, so another tap fails the
 * empty-field check until new values are entered.
 */
private void updateUI()
{
	clsMethods.ShowAlert("Response", strResponse, this);
	etAmount.setText("");
	etNumber.setText("");
}
String OperatorName = "";
String no1 = "";
String operator1 = "";
/**
 * Unlike recharge, this needs only the number and operator, not an amount. The number and
 * OperatorName go to Operators2 with rechargeType "10", and the chosen plan returns under request
 * 2018 to fill the amount.
 */
View.OnClickListener PlansListener = new View.OnClickListener() {
	 public void onClick(View v) {
			if(etNumber.getText().toString().equals("") || OperatorCode==null)
			{Toast.makeText(getApplicationContext(), "Please check all the field(s)", Toast.LENGTH_LONG).show();}
			else
			{
				
				no1 = etNumber.getText().toString();
				operator1 = OperatorName;
				Intent n=new Intent(getApplicationContext(),Operators2.class);
				n.putExtra("no1",no1);
				n.putExtra("operator1",operator1);
				n.putExtra("rechargeType","10");
				startActivityForResult(n, 2018);
			}
		}
	};
}
