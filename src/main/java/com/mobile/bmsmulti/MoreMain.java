/*
 * Shows the "More" menu as a list: the labels in menuItems and the icons in imageId are paired by
 * index in a CustomList adapter. A tap reads the label at the tapped position and starts the
 * activity whose branch compares equal to that text. "Log Out" clears every stored preference,
 * then shows a dialog whose Ok button closes this screen and opens Settings. The two arrays must
 * keep the same length and order, and the labels must match the compared strings exactly.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class MoreMain extends Activity {
	ListView list;
	/**
	 * The label at each index is both the text shown in the list and the key the click handler
	 * compares, so renaming an entry here means renaming its branch too.
	 */
	SharedPreferences SharedPrefs;	String[] menuItems = {
			"Credit Balance",
			"Retailer List",
			"Ledger Report",
			"Payment Summary",
			"Bank Details",
			"Payment Request",
			"My Commission",
			"Profile",
			"Change Password",
			"About Us",
			"Contact Us",
			"Log Out",
			
			} ;
	/**
	 * Holds one drawable per label, at the same index as its label in menuItems.
	 */
	Integer[] imageId = {
			R.drawable.ic_cr_dr,
			R.drawable.ic_list,
			R.drawable.ic_hist,
			R.drawable.ic_account,
			R.drawable.ic_bank,
			R.drawable.ic_payrequest,
			R.drawable.ic_comm,
			R.drawable.ic_profile,
			R.drawable.ic_key,
			R.drawable.ic_aboutus,
			R.drawable.ic_contact,
			R.drawable.ic_logout
			} ;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moremain);
		SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		CustomList adapter = new CustomList(MoreMain.this, menuItems, imageId);
	list=(ListView)findViewById(R.id.list);		
	list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
									// The item is resolved by its text, not its position, so
									// reordering both arrays together needs no change below. A
									// label with no matching branch does nothing.
									String selectedItem = menuItems[position];

	// Do something with the selection
				
				if(selectedItem.equals("Mobile Recharge"))
				{
					startActivity(new Intent(getApplicationContext(),MobileRecharge.class));
				}
				else if(selectedItem.equals("DTH Recharge"))
				{
					startActivity(new Intent(getApplicationContext(),DthRecharge.class));
				}
				else if(selectedItem.equals("Data Recharge"))
				{
					startActivity(new Intent(getApplicationContext(),DataCard.class));
				}
				else if(selectedItem.equals("Postpaid Bills"))
				{
					startActivity(new Intent(getApplicationContext(),Postpaid.class));
				}
				else if(selectedItem.equals("Electricity"))
				{
					startActivity(new Intent(getApplicationContext(),Electricity.class));
				}
				else if(selectedItem.equals("Gas"))
				{
					startActivity(new Intent(getApplicationContext(),Gas.class));
				}
				else if(selectedItem.equals("Insurance"))
				{
					startActivity(new Intent(getApplicationContext(),Insurance.class));
				}
				else if(selectedItem.equals("Profile"))
				{
					startActivity(new Intent(getApplicationContext(),Profile.class));
				}
				else if(selectedItem.equals("Payment Request"))
				{
					startActivity(new Intent(getApplicationContext(),PayRequest.class));
				}
				else if(selectedItem.equals("Payment Summary"))
				{
					startActivity(new Intent(getApplicationContext(),Payment.class));
				}
				else if(selectedItem.equals("Check Status"))
				{
					startActivity(new Intent(getApplicationContext(),CheckDispute.class));
				}
				else if(selectedItem.equals("Search History"))
				{
					startActivity(new Intent(getApplicationContext(),SearchNumber.class));
				}
				else if(selectedItem.equals("Retailer List"))
				{
					startActivity(new Intent(getApplicationContext(),RetailerList.class));
				}
				else if(selectedItem.equals("About Us"))
				{
					startActivity(new Intent(getApplicationContext(),AboutUs.class));
				}
				else if(selectedItem.equals("Contact Us"))
				{
					startActivity(new Intent(getApplicationContext(),ContactUs.class));
				}
				else if(selectedItem.equals("My Commission"))
				{
					startActivity(new Intent(getApplicationContext(),CommDetails.class));
				}
				else if(selectedItem.equals("Change Password"))
				{
					startActivity(new Intent(getApplicationContext(),ChangePIN.class));
				}
				else if(selectedItem.equals("Credit Balance"))
				{
					startActivity(new Intent(getApplicationContext(),CreditTransfer2.class));
				}
				else if(selectedItem.equals("Ledger Report"))
				{
					startActivity(new Intent(getApplicationContext(),CreditReport.class));
				}
				else if(selectedItem.equals("Bank Details"))
				{
					startActivity(new Intent(getApplicationContext(),BankDetails.class));
				}
				else if(selectedItem.equals("Log Out"))
				{
					// clear() removes every key in "MyPrefs", including the Username, Password,
					// Index, Name and Balance that the other screens read, and commit() writes the
					// change before the dialog is shown.
					SharedPreferences.Editor Ed = getSharedPreferences("MyPrefs", MODE_PRIVATE).edit();
					Ed.clear().commit();
					ShowConfirm("Message","Log Out successfully.", MoreMain.this);	
				}
				else if(selectedItem.equals("Help"))
				{
					startActivity(new Intent(getApplicationContext(),HelpMenu.class));
				}
				}
		});
	}
	/**
	 * Builds an info dialog that can be cancelled. Only its Ok button finishes this activity and
	 * opens Settings, so backing out of the dialog leaves this screen open even though the
	 * preferences have already been cleared.
	 */
	public void ShowConfirm(String strTitle,String strText,Context context)
	{
    	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
    	    alertDialogBuilder.setTitle(strTitle).setMessage(strText).setIcon(android.R.drawable.ic_dialog_info).setCancelable(true)
    	    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
    		    @Override
    		    public void onClick(DialogInterface dialog, int id) {
    		    	// finish() only schedules the close, so the startActivity call that follows
    		    	// still runs from this activity.
    		    	finish();
    		    	startActivity(new Intent(getApplicationContext(),Settings.class));
    		    }
    		  });
    	    AlertDialog alertDialog = alertDialogBuilder.create();
    	    alertDialog.show();
  			
	}
}
