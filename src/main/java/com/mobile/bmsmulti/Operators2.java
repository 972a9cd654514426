/*
 * Fetches offers for a number and operator, shows them as a list and returns the chosen amount to
 * the caller. onCreate shows a progress dialog and starts a worker thread, and doTask sends the
 * HTTP request and stores the body in strResponse. It then posts message 3 on success or 1 on
 * failure to the handler. On 3 the handler parses the XML on the UI thread, fills the list and
 * wires a click that puts "Amount" into the launching intent, sets it as the result and finishes.
 */
package com.mobile.bmsmulti;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Operators2 extends Activity {

	ItemListBaseAdapter3 adapter;

	String rechargeType = null;
	String no1 = "";
	String operator1 = "";
	String strResponse = "";
	ProgressDialog progressDialog;
	Intent intent;
	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * on the UI thread, where views and toasts may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				progressDialog.dismiss();
				break;
			case 1:
				progressDialog.dismiss();
				System.out.println("Error");
				break;
			case 2:
				progressDialog.dismiss();
				System.out.println("Error");
			case 3:
				progressDialog.dismiss();
				// strResponse was written by the worker before it sent message 3, so the parse
				// sees the full body.
				final ArrayList<ItemDetails2> image_details = GetSearchResults();
				final ListView lv1 = (ListView) findViewById(R.id.lvOperators);

				adapter = new ItemListBaseAdapter3(Operators2.this, image_details);

				lv1.setAdapter(adapter);

				lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> a, View v,
							int position, long id) {
						ItemDetails2 obj_itemDetails = (ItemDetails2) lv1
								.getItemAtPosition(position);

						System.out.println(obj_itemDetails.getAmount());
						System.out.println(obj_itemDetails.getName());

						// The launching intent is reused as the result, so the caller gets back
						// its own extras plus "Amount".
						intent.putExtra("Amount", obj_itemDetails.getAmount());
						Operators2.this.setResult(RESULT_OK, intent);
						Operators2.this.finish();
					}
				});

				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		setContentView(R.layout.operators);
		intent = getIntent();
		rechargeType = intent.getStringExtra("rechargeType");
		operator1 = intent.getStringExtra("operator1");
		no1 = intent.getStringExtra("no1");
		progressDialog = ProgressDialog.show(this, "", "Please wait...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				doTask();
			}
		}).start();
	}

	/**
	 * Runs off the UI thread, and its only link back is the handler message: 3 after the body is
	 * stored, 1 on any exception.
	 */
	private void doTask() {
		try {
			HttpClient client = new DefaultHttpClient();
			// Both extras are URL-encoded as UTF-8 query values, and both must be present, because
			// URLEncoder.encode rejects null.
			HttpGet get = new HttpGet(
					"http://api.offers.example/portal/offer.php?number="
							+ URLEncoder.encode(no1, "UTF-8") + "&operator=" + URLEncoder.encode(operator1, "UTF-8"));
			HttpResponse responseGet = client.execute(get);
			HttpEntity resEntityGet = responseGet.getEntity();
			strResponse = EntityUtils.toString(resEntityGet);

			handler.sendEmptyMessage(3);

		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Reads each "tr" element as one offer, with the first "td" as the amount and the second as
	 * the plan text. It returns the offers in document order.
	 */
	private ArrayList<ItemDetails2> GetSearchResults() {

		ArrayList<ItemDetails2> results = new ArrayList<ItemDetails2>();

		try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// Reject DOCTYPE declarations so external entities are never resolved
			try {
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(new InputSource(
					new ByteArrayInputStream(strResponse.getBytes())));
			doc.getDocumentElement().normalize();
			NodeList rows = doc.getElementsByTagName("tr");

			if (rows.getLength() > 0) {
				for (int s = 0; s < rows.getLength(); s++) {

					Node rowNode = rows.item(s);
					if (rowNode.getNodeType() == Node.ELEMENT_NODE) {

						Element row = (Element) rowNode;

						// Takes the first child text node of the cell, so a row without two
						// non-empty cells throws and ends the loop through the outer catch,
						// keeping rows already added.
						String Amount = row
								.getElementsByTagName("td").item(0)
								.getChildNodes().item(0).getNodeValue().trim();
						String Plan = row
								.getElementsByTagName("td").item(1)
								.getChildNodes().item(0).getNodeValue().trim();

						ItemDetails2 item_details = new ItemDetails2();
						// The label stacks amount, a dashed line and the plan; amount "149" with
						// plan "28 days" shows as three lines, while only "149" is kept as the
						// amount.
						item_details.setName(Amount + "\n-------------------------\n" + Plan);
						item_details.setAmount(Amount);
						results.add(item_details);
					}
				}
			} else {
				// With no rows the screen closes, and the toast still shows on the previous screen
				// because it uses the application context.
				finish();
				Toast.makeText(getApplicationContext(), "No offer found", Toast.LENGTH_LONG)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Parse failures show the same toast but leave the screen open with whatever rows were
			// built.
			Toast.makeText(getApplicationContext(), "No offer found", Toast.LENGTH_LONG).show();
		}
		return results;
	}
}
