package com.mobile.bmsmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends PortalTest {

	@Before
	public void logInAsRetailer() {
		logIn("retail", "retail123", "Retailer");
	}

	// Recharge tab: the seven types, each opening Operators with its rechargeType; an operator opens its form
	@Test
	public void rechargeTabOpensTheOperatorsAndTheirForm() {
		RechargeMain tab = open(RechargeMain.class);
		assertEquals(7, ((ListView) tab.findViewById(R.id.list)).getCount());
		clickItem(tab, R.id.list, "DTH Recharge");
		Operators operators = next();
		assertEquals("1", operators.getIntent().getStringExtra("rechargeType"));
		ListView list = operators.findViewById(R.id.lvOperators);
		assertEquals(6, list.getCount());
		assertTrue(((ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.img)).getDrawable() != null);
		list.performItemClick(null, 1, 1);
		Intent form = shadowOf(app()).getNextStartedActivity();
		assertEquals(DthRecharge.class.getName(), form.getComponent().getClassName());
		assertEquals("TS", form.getStringExtra("OperatorCode"));
		assertEquals("Tata Sky", form.getStringExtra("OperatorName"));
	}

	@Test
	public void mobileRechargeTakesTheAmountOffAndClears() {
		double before = Double.parseDouble(balance("retail", "retail123"));
		MobileRecharge screen = open(MobileRecharge.class, "OperatorCode", "VF", "OperatorName", "Vodafone");
		String announcement = shadowOf((WebView) screen.findViewById(R.id.webview1)).getLastLoadedUrl();
		assertTrue(announcement, announcement.contains("appdetails.aspx?UserName=retail&Password=retail123&Type=Announcement"));
		assertTrue(clsMethods.getResponse(announcement).startsWith("Welcome"));
		type(screen, R.id.etNumber, "9876543210");
		type(screen, R.id.etAmount, "25");
		String answer = alertAfter(screen, R.id.bttnRecharge);
		assertTrue(answer, answer.startsWith("Recharge successful") && answer.contains("Mobile VF 9876543210"));
		assertEquals(before - 25, Double.parseDouble(balance("retail", "retail123")), 0.001);
		assertEquals("", text(screen, R.id.etNumber));
	}

	@Test
	public void mobileRechargeChecksItsFields() {
		MobileRecharge screen = open(MobileRecharge.class, "OperatorCode", "VF", "OperatorName", "Vodafone");
		type(screen, R.id.etNumber, "98765");
		screen.findViewById(R.id.bttnRecharge).performClick();
		assertEquals("Please check all the field(s)", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etAmount, "0");
		screen.findViewById(R.id.bttnRecharge).performClick();
		assertEquals("Amount must be valid", error(screen, R.id.etAmount));
		type(screen, R.id.etAmount, "10");
		screen.findViewById(R.id.bttnRecharge).performClick();
		assertEquals("Mobile number must be 10 digits", error(screen, R.id.etNumber));
	}

	// an operator name with spaces reaches offer.php encoded; the picked plan's amount fills the form
	@Test
	public void pickedPlanFillsTheAmount() {
		MobileRecharge screen = open(MobileRecharge.class, "OperatorCode", "BSR", "OperatorName", "BSNL - RECHARGE");
		type(screen, R.id.etNumber, "9876543210");
		screen.findViewById(R.id.bttnCheck).performClick();
		Intent request = shadowOf(app()).getNextStartedActivity();
		Operators2 plans = open(request);
		ListView list = plans.findViewById(R.id.lvOperators);
		until(() -> list.getAdapter() != null);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 0, 0);
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
		assertEquals("107", text(screen, R.id.etAmount));
	}

	@Test
	public void operatorWithoutPlansSaysSo() {
		Operators2 plans = open(Operators2.class, "no1", "9876543210", "operator1", "Uninor", "rechargeType", "10");
		until(plans::isFinishing);
		assertEquals("No offer found", ShadowToast.getTextOfLatestToast());
	}

	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "+91 98123-45678" });
			return cursor;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void pickedContactFillsTheLastTenDigits() {
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		MobileRecharge screen = open(MobileRecharge.class, "OperatorCode", "VF", "OperatorName", "Vodafone");
		screen.findViewById(R.id.imgContacts).performClick();
		Intent pick = shadowOf(app()).getNextStartedActivity();
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
		assertEquals("9812345678", text(screen, R.id.etNumber));
	}

	@Test
	public void dthRechargeAfterConfirmThenCustomerInfo() {
		DthRecharge screen = open(DthRecharge.class, "OperatorCode", "DT", "OperatorName", "Dish TV");
		String number = String.valueOf(System.currentTimeMillis() % 10000000000L);
		type(screen, R.id.etDNumber, number);
		type(screen, R.id.etDAmount, "300");
		screen.findViewById(R.id.bttnDRecharge).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().endsWith("Operator: Dish TV"));
		AlertDialog before = confirm;
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Recharge"));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("DTH DT " + number));
		type(screen, R.id.etDNumber, number);
		String info = alertAfter(screen, R.id.bttnInfo);
		assertTrue(info, info.contains("Operator: Dish TV") && info.contains("Last recharge: Rs. 300.00"));
	}

	// each bill form reaches MobRecharge.aspx with its own rechargeType
	static void pays(Activity screen, int number, int amount, String recorded) {
		type(screen, number, "1234567890");
		type(screen, amount, "40");
		int button = screen.findViewById(R.id.bttnRecharge) != null ? R.id.bttnRecharge : R.id.bttnDRecharge;
		String answer = alertAfter(screen, button);
		assertTrue(answer, answer.contains(recorded + " 1234567890, Rs. 40.00"));
		assertEquals("", text(screen, amount));
	}

	@Test
	public void dataCardRechargeWithPin() {
		DataCard screen = open(DataCard.class, "OperatorCode", "AIC", "OperatorName", "Aircel");
		type(screen, R.id.etPIN, "1234");
		pays(screen, R.id.etNumber, R.id.etAmount, "Data Card AIC");
	}

	@Test
	public void postpaidBill() {
		pays(open(Postpaid.class, "OperatorCode", "PAT", "OperatorName", "Airtel"), R.id.etDNumber, R.id.etDAmount, "Postpaid PAT");
	}

	@Test
	public void electricityBill() {
		pays(open(Electricity.class, "OperatorCode", "EBR", "OperatorName", "BSES Rajdhani"), R.id.etDNumber, R.id.etDAmount,
				"Electricity EBR");
	}

	@Test
	public void gasBill() {
		pays(open(Gas.class, "OperatorCode", "GMN", "OperatorName", "Mahanagar Gas Limited"), R.id.etDNumber, R.id.etDAmount, "Gas GMN");
	}

	@Test
	public void insurancePremiumWithBirthDateAndPin() {
		Insurance screen = open(Insurance.class, "OperatorCode", "IIC", "OperatorName", "ICICI Prudential Life");
		type(screen, R.id.etDOB, "01/01/1980");
		type(screen, R.id.etPIN, "1234");
		pays(screen, R.id.etNumber, R.id.etAmount, "Insurance IIC");
		assertEquals("", text(screen, R.id.etDOB));
	}

	@Test
	public void rechargeTooLargeForTheBalanceIsRefused() {
		Electricity screen = open(Electricity.class, "OperatorCode", "EBR", "OperatorName", "BSES Rajdhani");
		type(screen, R.id.etDNumber, "1234567890");
		type(screen, R.id.etDAmount, "99999999");
		assertTrue(alertAfter(screen, R.id.bttnDRecharge).startsWith("Insufficient balance"));
	}

	// an amount past a whole number's range is refused, not a crash
	@Test
	public void billAmountOutOfRangeIsRefused() {
		for (Class<? extends Activity> bill : List.of(Electricity.class, Gas.class)) {
			Activity screen = open(bill, "OperatorCode", "EBR");
			type(screen, R.id.etDNumber, "1234567890");
			type(screen, R.id.etDAmount, "99999999999");
			screen.findViewById(R.id.bttnDRecharge).performClick();
			assertEquals("Amount must be valid", error(screen, R.id.etDAmount));
		}
	}

	// the saved password reaches the announcement and the recharge whole
	@Test
	public void passwordWithUrlSeparatorsRecharges() {
		logIn(newRetailer(), ODD_PASSWORD, "Retailer");
		MobileRecharge screen = open(MobileRecharge.class, "OperatorCode", "VF", "OperatorName", "Vodafone");
		assertTrue(clsMethods.getResponse(shadowOf((WebView) screen.findViewById(R.id.webview1)).getLastLoadedUrl()).startsWith("Welcome"));
		type(screen, R.id.etNumber, "9876543210");
		type(screen, R.id.etAmount, "10");
		assertTrue(alertAfter(screen, R.id.bttnRecharge).startsWith("Insufficient balance"));
	}

	// SMS mode: the same form sends "Keyword number amount code" to the server number
	@Test
	public void smsModeSendsTheRechargeBySms() {
		prefs().edit().putInt("Index", 0).putString("ServerNo", "5556").putString("Keyword", "BMS").commit();
		MobileRecharge screen = open(MobileRecharge.class, "OperatorCode", "VF", "OperatorName", "Vodafone");
		type(screen, R.id.etNumber, "9876543210");
		type(screen, R.id.etAmount, "10");
		assertTrue(alertAfter(screen, R.id.bttnRecharge).startsWith("Request sent by SMS"));
		assertEquals("5556", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("BMS 9876543210 10 VF", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
	}
}
