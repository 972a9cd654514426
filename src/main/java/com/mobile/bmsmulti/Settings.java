/*
 * Acts as the start-up and login screen. onCreate first routes returning users: web mode with the
 * PIN check on goes to Askpin, and any other stored mode goes to MainMenu. Otherwise a worker
 * thread sends the entered credentials to the portal's authentication page, and updateUI on the UI
 * thread reads the reply. A successful reply stores the mode, credentials, Remember choice and
 * account fields, then opens MainTab or Security depending on whether a PIN is stored.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Settings extends Activity {
	SharedPreferences SharedPrefs;
	ProgressDialog progressDialog;	
	EditText etUsername, etPassword, etServerNo, etKeyword;
	Button bttnSaveSettings;
	TextView tvForgot,tvSignUp;
	CheckBox chkRemember;
	Handler handler;
	String strResponse;	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		
		SharedPrefs = getSharedPreferences("MyPrefs",MODE_PRIVATE);
		
		// The contains checks come first, so Status is known to exist before equals is called on
		// it.
		if(SharedPrefs.contains("Index") && SharedPrefs.getInt("Index",-1)==1 && SharedPrefs.contains("Status") && SharedPrefs.getString("Status", null).equals("On"))
		{
			// finish only schedules closing, so the rest of onCreate still runs.
			finish();
			startActivity(new Intent(getApplicationContext(),Askpin.class));
		}
		else if(SharedPrefs.contains("Index"))
		{
			// Any other stored Index, including 0 for SMS mode, goes straight to the main menu.
			finish();
			startActivity(new Intent(getApplicationContext(),MainMenu.class));
		}
		
		// A stored Username with "skip" set to "y" also bypasses login. The "" default keeps
		// equals from running on null.
		if(SharedPrefs.contains("Username") && (SharedPrefs.getString("skip","").equals("y")))
		{
			finish();
			startActivity(new Intent(getApplicationContext(),MainMenu.class));
		}
		chkRemember = (CheckBox) findViewById(R.id.chkRemember);
		tvForgot = (TextView) findViewById(R.id.powered);		
		SpannableString text2 = new SpannableString("FORGOT PASSWORD?");
		tvForgot.setTypeface(null, Typeface.BOLD);
		text2.setSpan(new UnderlineSpan(), 0, text2.length(), 0);
		tvForgot.setMovementMethod(LinkMovementMethod.getInstance());
		tvForgot.setText(text2, TextView.BufferType.SPANNABLE);
		tvForgot.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), ForgotPass.class));
			}
	    });
		
	   tvSignUp = (TextView) findViewById(R.id.powered2);
		SpannableString textSignUp = new SpannableString("Not a member? Sign up now.");
		tvSignUp.setTypeface(null, Typeface.BOLD);
		textSignUp.setSpan(new UnderlineSpan(), 0, textSignUp.length(), 0);
		tvSignUp.setMovementMethod(LinkMovementMethod.getInstance());
		tvSignUp.setText(textSignUp, TextView.BufferType.SPANNABLE);
		
		
		handler = new Handler();
		
		etUsername = (EditText) findViewById(R.id.etUsername);
		etPassword = (EditText) findViewById(R.id.etPassword);
		bttnSaveSettings = (Button) findViewById(R.id.bttnSaveSettings);
		
		// With Remember on, the saved credentials prefill the fields. The contains check guards
		// the null default.
		if(SharedPrefs.contains("Remember") && SharedPrefs.getString("Remember", null).equals("On")) {	
			
			
			etUsername.setText(SharedPrefs.getString("Username", null));
			etPassword.setText(SharedPrefs.getString("Password", null));
		}
		bttnSaveSettings.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// Both fields must be non-empty before any request is made.
				if(etUsername.getText().toString().equals("") || etPassword.getText().toString().equals("") )
					Toast.makeText(Settings.this,"Please fill all the field(s)",Toast.LENGTH_LONG).show();
				else
				{
						progressDialog = ProgressDialog.show(Settings.this, "Please wait", "Working...");
						new Thread() 
						{
							public void run(){
								try{
									HttpClient client = new DefaultHttpClient();  
									// Each value is Uri-encoded, so characters like & or spaces
									// stay inside their parameter; e.g. "a&b" becomes a%26b.
									HttpGet get = new HttpGet("http://recharge-portal.example/mobile2/Authenticaton.aspx?UserName=" + Uri.encode(etUsername.getText().toString())+ "&android=1" + "&Password="	+ Uri.encode(etPassword.getText().toString()));
									HttpResponse responseGet = client.execute(get);
									// Any failure in the request sets the response to "Error",
									// which updateUI maps to the retry message.
									strResponse=EntityUtils.toString(responseGet.getEntity());
									}catch(Exception ex){strResponse="Error";}
							   Log.i("info",strResponse);
									handler.post(new Runnable(){
										public void run(){
											// Both calls run on the UI thread, so the dialog
											// closes right after the reply is handled.
											updateUI();
											progressDialog.dismiss();
										}
									});
							}
						}.start();
				}
			}
		});
	}
	
	private void updateUI() {
		// The reply is matched by substring in this order: "true" wins over "false". A reply
		// containing none of the three words shows nothing.
		if(strResponse.indexOf("true") != -1)
		{		
				SharedPreferences.Editor editor = SharedPrefs.edit();
				// Index 1 marks web mode, which the other screens use to choose web requests over
				// SMS.
				editor.putInt("Index",1);									
				editor.putString("Username", etUsername.getText().toString());
				editor.putString("Password", etPassword.getText().toString());	
				// Remember decides whether the next visit prefills the login fields.
				if(chkRemember.isChecked()) {
					editor.putString("Remember","On");
				}
				else 
					editor.putString("Remember","Off");
				
				// A successful reply is '#'-separated, and fields 1 to 3 are stored. For example,
				// "true#150.00#X#Y" stores Balance "150.00", Name "X" and Usertype "Y"; any later
				// fields are ignored.
				String out[] = strResponse.split("#");
				editor.putString("Balance", out[1]);
				editor.putString("Name", out[2]);
				editor.putString("Usertype", out[3]);
				editor.commit();
				
				// Closing this screen first keeps it off the back stack behind the next one.
				finish();				
				Toast.makeText(this,"Settings saved successfully",Toast.LENGTH_SHORT).show();
				
				
				// Without a stored PIN the user goes to Security to create one; otherwise straight
				// to MainTab.
				if(SharedPrefs.contains("PIN"))
				{
					startActivity(new Intent(getApplicationContext(),MainTab.class));
				}
				else
				{
					startActivity(new Intent(getApplicationContext(),Security.class));
				}
		
		}
		else if(strResponse.indexOf("false") != -1)
		{
			Toast.makeText(this,"Username or Password is incorrect",Toast.LENGTH_LONG).show();
		}
		else if(strResponse.indexOf("Error") != -1)
		{
			Toast.makeText(this,"Hmm, something went wrong, try again.",Toast.LENGTH_LONG).show();
		}

	}
}
