/*
 * Opens a second grid of report entries, each leading to a report screen, while "Back" finishes it
 * and returns to the screen that started it. It uses the same "MyPrefs" store as MainMenu for the
 * header name and balance. Its click dispatch, balance check, refresh and confirm dialog follow
 * the same pattern as MainMenu, but prepareList here is fixed and ignores the user type.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MainMenu2 extends Activity{
	
    /**
     * Holds the six report labels from prepareList in display order.
     */
    private ArrayList<String> menuItems;
    private GridView gridView;
    private GridviewAdapter mAdapter;
    SharedPreferences SharedPrefs;
    ProgressDialog progressDialog;
    String strResponse;
    Handler handler;
    TextView tvName, tvBalance;
	
    public void onCreate(Bundle icicle) {
    	
        super.onCreate(icicle);
        setContentView(R.layout.mainmenu2);
        
        handler = new Handler();
        
        // Same store name as MainMenu, so the name and balance saved there appear in this header.
        SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		
        prepareList();
 
        mAdapter = new GridviewAdapter(this, menuItems); 
        gridView = (GridView) findViewById(R.id.gridView1);
        tvName = (TextView)findViewById(R.id.tvName);
        tvBalance = (TextView)findViewById(R.id.tvBalance);
		// Shows the cached values from creation time; this class has no onResume that refetches
		// them.
		tvName.setText(SharedPrefs.getString("Name",null));
		tvBalance.setText(SharedPrefs.getString("Balance",null));
        gridView.setAdapter(mAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Dispatch compares label text, so each label in prepareList must match a branch
				// string exactly or the tap does nothing.
				String selectedItem = mAdapter.getItem(position);
					
					// The recharge kinds open Operators with request code 2000 and the same
					// rechargeType codes MainMenu uses: Mobile 0, DTH 1, Data 2, Postpaid 3,
					// Electricity 4, Gas 5, Insurance 6.
					if(selectedItem.equals("Mobile Recharge")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","0");
						startActivityForResult(intent,2000);
					}else if(selectedItem.equals("DTH Recharge")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","1");
						startActivityForResult(intent,2000);
					}
					else if(selectedItem.equals("Transaction Report")){
						// "Transaction Report" opens CreditReportDate, while "Balance Report"
						// opens CreditReport.
						startActivity(new Intent(getApplicationContext(), CreditReportDate.class));
					}					
					else if(selectedItem.equals("Add Retailer")){
						startActivity(new Intent(getApplicationContext(), AddRetailer.class));
					}else if(selectedItem.equals("Data Recharge")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","2");
						startActivityForResult(intent,2000);
					}else if(selectedItem.equals("Postpaid Bills")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","3");
						startActivityForResult(intent,2000);
					}else if(selectedItem.equals("Electricity")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","4");
						startActivityForResult(intent,2000);
					}else if(selectedItem.equals("Gas")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","5");
						startActivityForResult(intent,2000);
					}else if(selectedItem.equals("Insurance")){
						Intent intent = new Intent(getApplicationContext(), Operators.class);
						intent.putExtra("rechargeType","6");
						startActivityForResult(intent,2000);
					}else if(selectedItem.equals("Profile")){
						startActivity(new Intent(getApplicationContext(), Profile.class));
					}
					else if(selectedItem.equals("Payment Request")){
						startActivity(new Intent(getApplicationContext(), PayRequest.class));
					}
					else if(selectedItem.equals("Payment Summary")){
						startActivity(new Intent(getApplicationContext(), Payment.class));
					}else if(selectedItem.equals("Check Status")){
						startActivity(new Intent(getApplicationContext(), CheckDispute.class));						
					}else if(selectedItem.equals("Search Recharge")){
						startActivity(new Intent(getApplicationContext(), SearchNumber.class));						
					}else if(selectedItem.equals("Retailer List")){
						startActivity(new Intent(getApplicationContext(), RetailerList.class));						
					}else if(selectedItem.equals("About Us")){
						startActivity(new Intent(getApplicationContext(), AboutUs.class));
					}else if(selectedItem.equals("Contact Us")){
						startActivity(new Intent(getApplicationContext(), ContactUs.class));
					}
					else if(selectedItem.equals("Check Balance")){
				    	// Same threading as in MainMenu: the dialog is shown on the main thread,
				    	// doTask runs on the worker, and the dismiss and updateUI are posted back
				    	// through the handler.
				    	progressDialog = ProgressDialog.show(MainMenu2.this, "Please wait", "Working...");
				        Thread t = new Thread() {
				      		public void run() {
				                        	  doTask();
				                        	  handler.post(new Runnable(){
				                             public void run() {
				                            	 progressDialog.dismiss();
				                            	 updateUI();
				                             }
				                           });
				         }
				        };
				      t.start();						
					}
					else if(selectedItem.equals("My Commission")){
						startActivity(new Intent(getApplicationContext(), CommDetails.class));		
					}
					else if(selectedItem.equals("Recharge Report")){
						startActivity(new Intent(getApplicationContext(), Reports.class));	
					}
					else if(selectedItem.equals("Balance Report")){
						startActivity(new Intent(getApplicationContext(), CreditReport.class));						
					}else if(selectedItem.equals("Comm. Report")){
						// "Comm. Report" and "My Commission" both open CommDetails.
						startActivity(new Intent(getApplicationContext(), CommDetails.class));						
					}else if(selectedItem.equals("Refund Report")){
						startActivity(new Intent(getApplicationContext(), SummryReports2.class));						
					}
					else if(selectedItem.equals("Back")){
						// Finishing removes this screen from the back stack, so the previous
						// screen resumes; for MainMenu that triggers its onResume balance fetch.
						finish();
					}
				}
 
			});		
	}
    /**
     * Makes the same blocking GET as MainMenu.refreshData and reads fields 1 to 3 of the '#'-split
     * reply. A reply with fewer than four fields throws before commit, so none of the staged edits
     * are saved and the error toast is shown.
     */
    public void refreshData(){
		try {
			HttpClient client = new DefaultHttpClient();
	
			HttpGet get = new HttpGet("http://recharge-portal.example/mobile2/Authenticaton.aspx?UserName="
					+ Uri.encode(SharedPrefs.getString("Username", null)) + "&android=1&Password="
					+ Uri.encode(SharedPrefs.getString("Password", null)));
			
			HttpResponse rp = client.execute(get);

			strResponse = EntityUtils.toString(rp.getEntity());
			SharedPreferences.Editor editor = SharedPrefs.edit();
			editor.putInt("Index", 1);
			String[] out = strResponse.split("#");
			editor.putString("Balance", out[1]);
			editor.putString("Name", out[2]);
			editor.putString("Usertype", out[3]);
			tvName.setText(out[2]);
			tvBalance.setText(out[1]);
			editor.commit();
			Toast.makeText(getApplicationContext(), "Refresh done", Toast.LENGTH_LONG).show();

		} catch (Exception ex) {
			strResponse = "Error";
			Toast.makeText(getApplicationContext(), "Hmm, something went wrong, try again.", Toast.LENGTH_LONG).show();
		}
	}
    
    /**
     * "Ok" finishes this screen and opens Settings; because the dialog can be cancelled, back
     * closes it without navigating.
     */
    public void ShowConfirm(String strTitle, String strText, Context context)  
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(strTitle)
                .setMessage(strText)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(true)
                .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    finish();
                	startActivity(new Intent(getApplicationContext(),Settings.class));
                    }
                });
 
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
	
    /**
     * A fixed list independent of Usertype; its order sets the grid positions that getItem returns
     * on tap.
     */
    public void prepareList(){
    	 menuItems = new ArrayList<String>();
	     menuItems.add("Recharge Report");
	     menuItems.add("Refund Report");
	     menuItems.add("Transaction Report");
	     menuItems.add("Balance Report");
	     menuItems.add("Comm. Report");
	     menuItems.add("Back");	     
    }
    
	/**
	 * Index 1 fetches over HTTP and Index 0 sends Keyword + " BAL" by SMS to ServerNo; any other
	 * value leaves strResponse unchanged.
	 */
	private void doTask() {
		if (SharedPrefs.getInt("Index", -1) == 1) {
			strResponse = clsMethods
					.getResponse("http://recharge-portal.example/mobile2/Authenticaton.aspx?android=1&UserName="
							+ Uri.encode(SharedPrefs.getString("Username", null))
							+ "&Password=" + Uri.encode(SharedPrefs.getString("Password",
									null)));
		} else if (SharedPrefs.getInt("Index", -1) == 0) {
			strResponse = clsMethods.sendSMS(
					SharedPrefs.getString("ServerNo", null),
					SharedPrefs.getString("Keyword", null) + " BAL");
		}
	}
	
	/**
	 * Fewer than three '#' fields shows the raw reply, for example "Error". Otherwise field 1 is
	 * shown and stored as Balance and field 2 as Name, while Usertype is left as it is.
	 */
	private void updateUI() {
		String[] out = strResponse.split("#");
		if (out.length < 3) {
			clsMethods.ShowAlert("Response", strResponse, this);
			return;
		}
		clsMethods
				.ShowAlert("Response", "Current Balance: " + out[1], this);
		SharedPreferences.Editor editor = SharedPrefs.edit();
		editor.putInt("Index", 1);
		editor.putString("Balance", out[1]);
		editor.putString("Name", out[2]);
		tvName.setText(out[2]);
		tvBalance.setText(out[1]);
		editor.commit();
	}	
	public static void main(String[] args){
		
	}
}
