/*
 * Shows a static help screen: it inflates the help layout and fills its one text view with a fixed
 * description of the two recharge modes. These are SMS, sent from the handset's SIM to a server
 * number, and GPRS, which uses the configured username and password.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HelpMenu extends Activity
{

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.helpmenu);

		// Whatever text the layout gives tvHelpText is replaced here, so help wording is edited in
		// this string.
		TextView tvHelpText = (TextView) findViewById(R.id.tvHelpText);

		// Help details
		tvHelpText.setText("Recharge application has two modules\n\n" +
			"SMS based recharge (Offline)\n" +
			"GPRS based recharge (Online)\n\n" +
			"SMS based recharge (Offline)\n" +
			"SMS based recharge works by sending SMS from your SIM card to our server number, so please make sure that you have configured PIN correctly.\nNormal messaging charges applies for each request.\n\n" +
			"GPRS based recharge (Online)\n" +
			"GPRS based recharge users GPRS connection to communicate with our server, so please make sure that you have configured User Id or Username and Password correctly and GPRS connection should activated on your handset/number, if you don't know the User Id or Username then please contact your administrator.\n\nGPRS/Data charges applies\nHandling recharge disputes");
	}
}
