/*
 * Lets the user pick a service provider for one of seven payment categories and forwards the
 * choice to that category's payment screen. The category arrives as the "rechargeType" extra, "0"
 * through "6", and picks one trio of parallel arrays: drawables, display names and operator codes.
 * GetSearchResults turns the names into list rows, and onCreate pairs them with the matching
 * drawables in an ItemListBaseAdapter. A tap uses the row position to index that category's code
 * and name arrays, starts the matching activity with both as extras, then finishes.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class Operators extends Activity {

	/**
	 * Built once in onCreate from the rows and image array of the selected category.
	 */
	ItemListBaseAdapter adapter;
	/**
	 * Each image array lines up index by index with the name and code arrays of its category, so
	 * all three must keep the same length and order; here 10 drawables match the 10 entries of
	 * strOperators and strOperatorCodes.
	 */
	Integer[] imgOperators = { 
			R.drawable.vodafone,
			R.drawable.jio,
			R.drawable.airtel,
			R.drawable.bsnl,
			R.drawable.bsnl,
			R.drawable.docomo,
			R.drawable.docomo,
			R.drawable.idea,
			R.drawable.uninor,
			R.drawable.uninor
			};
	Integer[] imgDTHOperators = { 
			R.drawable.dishtv,
			R.drawable.tatasky,
			R.drawable.bigtv,
			R.drawable.videocondth,
			R.drawable.sundirect,
			R.drawable.airteldth
			};
	
	Integer[] imgDCOperators = { 
			R.drawable.aircel,			
			R.drawable.mts,			
			R.drawable.reliance,			
			R.drawable.tataindicom,			
			R.drawable.docomo,
			R.drawable.bsnl,
			R.drawable.vodafone
			};
	
	Integer[] imgPPOperators = { 			
			R.drawable.airtel,			
			R.drawable.idea,			
			R.drawable.aircel,			
			R.drawable.reliance,			
			R.drawable.reliance,			
			R.drawable.docomo,			
			R.drawable.loop,			
			R.drawable.bsnl,			
			R.drawable.tataindicom,			
			R.drawable.vodafone,			
			R.drawable.tataindicom
			};
	
	Integer[] imgEOperators = { 
			R.drawable.bses,
			R.drawable.bses,
			R.drawable.ndpl,
			R.drawable.renergy,
			R.drawable.uppcl
			};
	Integer[] imgGGOperators = { 
			R.drawable.mahanagar	
			};
	
	Integer[] imgIOperators = { 
			R.drawable.tataaig,
			R.drawable.icici
			
			};
	
	
	/**
	 * Read from the launching intent in onCreate and checked again on every tap, so the list and
	 * the click handler always use the same category.
	 */
	String rechargeType=null;
		
	/**
	 * Codes go out as the "OperatorCode" extra, and names at the same index go out as
	 * "OperatorName".
	 */
	String[] strDCOperatorCodes={
			"AIC",
			"MS",
			"RL",
			"TIC",
			"TDC",
			"BSC",
			"VFC"
			};
	String[] strDCOperators={
			"Aircel",
			"MTS",
			"Reliance",
			"Tata Indicom",
			"Tata Docomo",
			"BSNL",
			"Vodafone"
			};
	String[] strDTHOperatorCodes={
			"DT",
			"TS",
			"BT",
			"VT",
			"SD",
			"AD"

		};
		
		String[] strDTHOperators={
			"Dish TV",
			"Tata Sky",
			"Reliance Digital TV",
			"Videocon D2H",
			"Sun Direct",
			"Airtel Digital TV"
			
		};
    	String[] strEOperatorCodes={
    			"EBR",
    			"EBY",
    			"ETP",
    			"ERE",
    			"UPPCL"
    			};
    	String[] strEOperators={
    			"BSES Rajdhani",
    			"BSES Yamuna",
    			"North Delhi Power Limited",
    			"Reliance Energy (Mumbai)",
    			"UPPCL"
    		};
    	String[] strGGOperatorCodes={
    			"GMN"
    			};
    	String[] strGGOperators={
    			"Mahanagar Gas Limited"
    		};
    	String[] strIOperatorCodes={
    			"IIC",
    			"ITA"
    			};
    	String[] strIOperators={
    			"ICICI Prudential Life",
    			"Tata AIG Life"
    		};
    	/**
    	 * One provider can have more than one code, for example two BSNL entries with separate
    	 * codes, each drawn with the same drawable.
    	 */
    	String[] strOperatorCodes={
    			"VF","JIO","AT","BSR","BS","TD","TDS","ID","UN","UNS"
    			};
    	String[] strOperators={"Vodafone","JIO",
			"Airtel","BSNL - RECHARGE","BSNL - TOPUP",
			"Docomo","Docomo Special",
			"Idea",
			"Uninor","Uninor Special"	    		
    			};
    	String[] strPPOperatorCodes={
    			"PAT",
    			"PID",
    			"PAIR",
    			"PRL",
    			"PRG",
    			"PTD",
    			"PLM",
    			"PBS",
    			"TTP",
    			"PVF",
    			"TIP"
    			};
    	String[] strPPOperators={
    			"Airtel",
    			"Idea",
    			"Aircel",
    			"Reliance CDMA",
    			"Reliance GSM",
    			"Docomo",
    			"Loop Mobile",
    			"BSNL",
    			"Tata TeleServices",
    			"Vodafone",
    			"Tata Indicom"
    		};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.operators);
		final Intent intent=getIntent();
		// The extra must be present, because every branch below calls equals on it without a null
		// check.
		rechargeType=intent.getStringExtra("rechargeType");
		// Must run after rechargeType is set, because GetSearchResults branches on it.
		final ArrayList<ItemDetails> image_details = GetSearchResults();
		final ListView lv1 = (ListView) findViewById(R.id.lvOperators);
		if(rechargeType.equals("0"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgOperators);
		}
		else if(rechargeType.equals("1"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgDTHOperators);
		}
		else if(rechargeType.equals("2"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgDCOperators);
		}
		else if(rechargeType.equals("3"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgPPOperators);
		}
		else if(rechargeType.equals("4"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgEOperators);
		}
		else if(rechargeType.equals("5"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgGGOperators);
		}
		else if(rechargeType.equals("6"))
		{
			adapter = new ItemListBaseAdapter(this, image_details, imgIOperators);
		}
		// Row i shows the name at index i with the drawable at the same index of the chosen image
		// array.
		lv1.setAdapter(adapter);

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				
				if(rechargeType.equals("0"))
				{
					Intent intent=new Intent(Operators.this,MobileRecharge.class);
					intent.putExtra("OperatorCode", strOperatorCodes[position]);
					
					intent.putExtra("OperatorName", strOperators[position]);
					
					startActivity(intent);
				}
				else if(rechargeType.equals("1"))
				{
					Intent intent=new Intent(Operators.this,DthRecharge.class);
					intent.putExtra("OperatorCode", strDTHOperatorCodes[position]);
					intent.putExtra("OperatorName", strDTHOperators[position]);
					startActivity(intent);
				}

				else if(rechargeType.equals("2"))
				{
					Intent intent=new Intent(Operators.this,DataCard.class);
					intent.putExtra("OperatorCode", strDCOperatorCodes[position]);
					intent.putExtra("OperatorName", strDCOperators[position]);
					startActivity(intent);
					
				}

				else if(rechargeType.equals("3"))
				{
					Intent intent=new Intent(Operators.this,Postpaid.class);
					intent.putExtra("OperatorCode", strPPOperatorCodes[position]);
					intent.putExtra("OperatorName", strPPOperators[position]);
					startActivity(intent);
					
				}


				else if(rechargeType.equals("4"))
				{
					Intent intent=new Intent(Operators.this,Electricity.class);
					intent.putExtra("OperatorCode", strEOperatorCodes[position]);
					intent.putExtra("OperatorName", strEOperators[position]);
					startActivity(intent);
					
				}

				else if(rechargeType.equals("5"))
				{
					Intent intent=new Intent(Operators.this,Gas.class);
					intent.putExtra("OperatorCode", strGGOperatorCodes[position]);
					intent.putExtra("OperatorName", strGGOperators[position]);
					startActivity(intent);
					
				}

				else if(rechargeType.equals("6"))
				{
					Intent intent=new Intent(Operators.this,Insurance.class);
					intent.putExtra("OperatorCode", strIOperatorCodes[position]);
					intent.putExtra("OperatorName", strIOperators[position]);
					startActivity(intent);
					
				}
				// This intent is the launching one captured in onCreate, not the new Intent built
				// in a branch, whose scope ends with its block.
				Operators.this.setResult(RESULT_OK, intent);
				// Finishing after startActivity drops the picker from the back stack, so going
				// back skips it.
				Operators.this.finish();
				}  
		});
	}

	/**
	 * Makes one ItemDetails per display name of the current category, keeping array order so row
	 * positions match the code arrays. Branch "0" returns early and the others return at the end
	 * with the same kind of list. Any other type code gives an empty list.
	 */
	private ArrayList<ItemDetails> GetSearchResults() {
		ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();

		
		if(rechargeType.equals("0"))
		{
			for(int i=0;i<strOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strOperators[i]);
				// The image number counts from 1, so the first operator gets 1 and the tenth gets
				// 10.
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
			return results;
		}
		
		else if(rechargeType.equals("1"))
		{
			for(int i=0;i<strDTHOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strDTHOperators[i]);
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
		}
		else if(rechargeType.equals("2"))
		{
			for(int i=0;i<strDCOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strDCOperators[i]);
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
		}

		else if(rechargeType.equals("3"))
		{
			for(int i=0;i<strPPOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strPPOperators[i]);
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
		}


		else if(rechargeType.equals("4"))
		{
			for(int i=0;i<strEOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strEOperators[i]);
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
		}

		else if(rechargeType.equals("5"))
		{
			for(int i=0;i<strGGOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strGGOperators[i]);
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
		}

		else if(rechargeType.equals("6"))
		{
			for(int i=0;i<strIOperators.length;i++)
			{
				ItemDetails item_details = new ItemDetails();
				item_details.setName(strIOperators[i]);
				item_details.setImageNumber(i+1);
				results.add(item_details);
				
			}
		}

		return results;
	}

}
