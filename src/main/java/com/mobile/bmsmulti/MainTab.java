/*
 * Builds the app's main tabbed screen. It first fills two header labels from the "MyPrefs"
 * preferences, then creates three tabs, each hosting a separate activity started by its own
 * intent: MainMenu, RechargeMain and MoreMain. The header values are read once here, so they do
 * not change while this activity stays alive.
 */
package com.mobile.bmsmulti;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TabHost;
import android.widget.TextView;

public class MainTab extends TabActivity {
	SharedPreferences SharedPrefs;
	TextView tvName,tvBalance;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintab);
        handler = new Handler();	
SharedPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
tvName=(TextView)findViewById(R.id.tvName);
tvBalance=(TextView)findViewById(R.id.tvBalance);
// "Name" and "Balance" are whatever another screen last stored under those keys, and the null
// default applies when a key is absent.
tvName.setText(SharedPrefs.getString("Name", null));
tvBalance.setText(SharedPrefs.getString("Balance", null));
      TabHost tabHost = getTabHost();
 
      // Tab for Home
      TabHost.TabSpec homeSpec = tabHost.newTabSpec("Home");
      homeSpec.setIndicator("Home", getResources().getDrawable(R.drawable.ic_flash_on_white));
     
      // Each tab's content is a whole activity, so that activity's own onCreate runs inside the
      // tab rather than this class drawing the tab.
      Intent homeIntent = new Intent(this, MainMenu.class);
      homeSpec.setContent(homeIntent);
      // Tab for Recharge
      TabHost.TabSpec rechargeSpec = tabHost.newTabSpec("Recharge");
      rechargeSpec.setIndicator("Recharge", getResources().getDrawable(R.drawable.ic_home_white));
      Intent rechargeIntent = new Intent(this, RechargeMain.class);
      rechargeSpec.setContent(rechargeIntent);
      
      // Tab for More
      TabHost.TabSpec moreSpec = tabHost.newTabSpec("More");
      moreSpec.setIndicator("More", getResources().getDrawable(R.drawable.ic_more_horiz_white));
      Intent moreIntent = new Intent(this, MoreMain.class);
      moreSpec.setContent(moreIntent);
      
      // Adding all TabSpec to TabHost
      tabHost.addTab(homeSpec);
      tabHost.addTab(rechargeSpec);
      tabHost.addTab(moreSpec);
    }
ProgressDialog progressDialog;
Handler handler;
String strResponse;
}
