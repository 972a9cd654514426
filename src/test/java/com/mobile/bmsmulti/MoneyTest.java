package com.mobile.bmsmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends PortalTest {

	static String newMobile() {
		return "8" + String.format("%09d", System.nanoTime() % 1000000000L);
	}

	static String loaded(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	static String addUser(Activity screen, String name, String mobile) {
		type(screen, R.id.etName, name);
		type(screen, R.id.etMobile, mobile);
		type(screen, R.id.etNewPassword, "pass1");
		return alertAfter(screen, R.id.bttnAdd);
	}

	@Test
	public void distributorAddsARetailerWhoCanLogInAndIsListed() {
		logIn("dist", "dist123", "Distributor");
		MainMenu menu = open(MainMenu.class);
		clickItem(menu, R.id.gridView1, "Add Retailer");
		AddRetailer screen = next();
		type(screen, R.id.etName, "Ram Kumar");
		screen.findViewById(R.id.bttnAdd).performClick();
		assertEquals("Please check all the field(s)", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etMobile, "98765");
		type(screen, R.id.etNewPassword, "pass1");
		screen.findViewById(R.id.bttnAdd).performClick();
		assertEquals("Mobile number must be 10 digits", error(screen, R.id.etMobile));
		String mobile = newMobile();
		assertEquals("Retailer Ram Kumar created. Username: " + mobile, addUser(screen, "Ram Kumar", mobile));
		assertTrue(portal("Authenticaton.aspx?UserName=" + mobile + "&Password=pass1").startsWith("true#0.00#Ram Kumar#Retailer"));

		clickItem(menu, R.id.gridView1, "Retailer List");
		RetailerList list = next();
		assertTrue(loaded(list).endsWith("retailerlist2.aspx?UserName=dist&Password=dist123"));
		list.findViewById(R.id.bttnSearch).performClick();
		assertEquals("Mobile or Username is required", error(list, R.id.etSNumber));
		type(list, R.id.etSNumber, mobile);
		list.findViewById(R.id.bttnSearch).performClick();
		assertTrue(loaded(list).endsWith("&Number=" + mobile));
		String page = clsMethods.getResponse(loaded(list));
		assertTrue(page, page.contains("<td>Ram Kumar</td>") && page.contains("1 found"));
	}

	@Test
	public void retailerMayNotAddUsers() {
		logIn("retail", "retail123", "Retailer");
		assertEquals("A Retailer may not add a Retailer", addUser(open(AddRetailer.class), "Someone", newMobile()));
	}

	@Test
	public void superDistributorAddsADistributorAndListsIt() {
		logIn("superdist", "super123", "Super Distributor");
		MainMenu menu = open(MainMenu.class);
		clickItem(menu, R.id.gridView1, "Add Distributor");
		String mobile = newMobile();
		assertEquals("Distributor Sita Devi created. Username: " + mobile, addUser(next(), "Sita Devi", mobile));
		clickItem(menu, R.id.gridView1, "Distributor List");
		Distlist list = next();
		assertTrue(loaded(list).contains("retailerlist3.aspx?UserName=superdist"));
		String page = clsMethods.getResponse(loaded(list));
		assertTrue(page, page.contains("<td>Sita Devi</td>") && page.contains("<td>Distributor One</td>"));
	}

	static String credit(Activity screen, String amount, String confirm, String user) {
		type(screen, R.id.etCTAmount, amount);
		type(screen, R.id.etCTRAmount, confirm);
		type(screen, R.id.etUserId, user);
		return alertAfter(screen, R.id.bttnCreditTransfer);
	}

	@Test
	public void creditBalanceMovesItToTheUser() {
		logIn("superdist", "super123", "Super Distributor");
		MainMenu menu = open(MainMenu.class);
		clickItem(menu, R.id.gridView1, "Credit To MD");
		assertEquals(".CreditTransfer2", nextScreen());
		clickItem(menu, R.id.gridView1, "Credit Balance");
		CreditTransfer2 screen = next();
		double before = Double.parseDouble(balance("retail", "retail123"));
		assertTrue(credit(screen, "50", "50", "retail").startsWith("Rs. 50.00 credited to Retailer One (retail)"));
		assertEquals(before + 50, Double.parseDouble(balance("retail", "retail123")), 0.001);
		assertEquals("User no one not found", credit(screen, "50", "50", "no one"));
		assertTrue(credit(screen, "99999999", "99999999", "retail").startsWith("Insufficient balance"));
		type(screen, R.id.etCTAmount, "50");
		type(screen, R.id.etCTRAmount, "60");
		type(screen, R.id.etUserId, "retail");
		screen.findViewById(R.id.bttnCreditTransfer).performClick();
		assertEquals("Amount not confirmed", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etCTAmount, "0");
		screen.findViewById(R.id.bttnCreditTransfer).performClick();
		assertEquals("Amount must be valid", error(screen, R.id.etCTAmount));
	}

	@Test
	public void paymentRequestFormIsRecordedAndSummarised() {
		logIn("retail", "retail123", "Retailer");
		MoreMain more = open(MoreMain.class);
		clickItem(more, R.id.list, "Payment Request");
		PayRequest request = next();
		until(() -> loaded(request) != null);
		assertEquals("http://portal.example/mobile2/PayRequest.aspx?id=retail", loaded(request));
		assertTrue(clsMethods.getResponse(loaded(request)).contains("<form action=\"PayRequest.aspx\""));
		String remark = "r" + System.nanoTime();
		assertTrue(clsMethods.getResponse(loaded(request) + "&Amount=500&Mode=Cash&Remark=" + remark).contains("recorded"));
		clickItem(more, R.id.list, "Payment Summary");
		Payment summary = next();
		until(() -> text(summary, R.id.tvBank).contains("Rs. 500.00  Cash  " + remark));
	}

	@Test
	public void bankDetailsFromThePortal() {
		logIn("retail", "retail123", "Retailer");
		clickItem(open(MoreMain.class), R.id.list, "Bank Details");
		BankDetails screen = next();
		until(() -> text(screen, R.id.tvReport).contains("IFSC"));
	}
}
