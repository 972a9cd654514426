/*
 * Robolectric tests of the account screens, run against the portal: password recovery, the PIN
 * lock, the home grid for each user type, the balance, tabs, profile, password and PIN changes,
 * log out and the info pages. Most tests call logIn first and then open a screen. They check
 * results in the saved preferences through prefs(), in toasts and alerts, and in the screen opened
 * next. Replies from a worker thread are awaited with until or read through alertAfter, while
 * purely local checks are asserted at once.
 */
package com.mobile.bmsmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends PortalTest {

	@Test
	public void forgotPasswordAsksThePortal() {
		Settings settings = open(Settings.class);
		// The powered view on the login screen is what opens ForgotPass.
		settings.findViewById(R.id.powered).performClick();
		ForgotPass screen = next();
		type(screen, R.id.etUsername, "retail");
		// A known user gets a reply that names a masked mobile number; an unknown one gets the
		// portal's text unchanged.
		assertTrue(alertAfter(screen, R.id.bttnSubmit).contains("sent by SMS to your registered mobile ******0003"));
		type(screen, R.id.etUsername, "nobody");
		assertEquals("Username not found", alertAfter(screen, R.id.bttnSubmit));
	}

	@Test
	public void securitySavesTheLockAndPin() {
		Security screen = open(Security.class);
		// Security checks in this order: empty fields, a PIN of length 4, then the confirmation;
		// each refusal leaves a toast.
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		assertEquals("Please fill all the field(s)", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etPIN, "123");
		type(screen, R.id.etCPIN, "123");
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		assertEquals("PIN no must be 4 digits only", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etPIN, "1234");
		type(screen, R.id.etCPIN, "1243");
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		assertEquals("PIN not confirmed", ShadowToast.getTextOfLatestToast());
		// Refusals save nothing, so no PIN key exists yet.
		assertFalse(prefs().contains("PIN"));
		type(screen, R.id.etCPIN, "1234");
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		// Success opens MainMenu, stores the PIN and turns the lock Status to On.
		assertEquals(".MainMenu", nextScreen());
		assertEquals("1234", prefs().getString("PIN", null));
		assertEquals("On", prefs().getString("Status", null));
	}

	@Test
	public void skippingSecurityOpensTheHomeGrid() {
		open(Security.class).findViewById(R.id.bttnSkip).performClick();
		assertEquals(".MainMenu", nextScreen());
		// Skipping opens the same menu without storing a PIN.
		assertFalse(prefs().contains("PIN"));
	}

	// logged in with the lock on: the start asks for the PIN
	@Test
	public void lockedStartAsksForThePin() {
		logIn("retail", "retail123", "Retailer");
		// Status On together with a saved PIN is what makes the login screen hand over to Askpin.
		prefs().edit().putString("Status", "On").putString("PIN", "4321").commit();
		open(Settings.class);
		Askpin screen = next();
		type(screen, R.id.etPIN, "1111");
		screen.findViewById(R.id.bttnOk).performClick();
		assertEquals("PIN is incorrect", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etPIN, "4321");
		screen.findViewById(R.id.bttnOk).performClick();
		assertEquals(".MainMenu", nextScreen());
	}

	/**
	 * Reads the grid's items in display order through its adapter, casting each one to String.
	 */
	static List<String> grid(Activity screen) {
		GridView grid = screen.findViewById(R.id.gridView1);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++)
			items.add((String) grid.getItemAtPosition(i));
		return items;
	}

	@Test
	public void homeGridFollowsTheUserTypeAndRefreshesTheBalance() {
		logIn("retail", "retail123", "Retailer");
		MainMenu screen = open(MainMenu.class);
		// A retailer's grid lacks the entries for managing the users below it.
		assertFalse(grid(screen).contains("Add Retailer") || grid(screen).contains("Credit Balance"));
		// Right after opening, the name field holds the login name, and the balance follows once
		// the portal answers.
		assertEquals("retail", text(screen, R.id.tvName));
		until(() -> text(screen, R.id.tvBalance).equals(balance("retail", "retail123")));
		logIn("dist", "dist123", "Distributor");
		// Each higher user type gets more entries: a distributor manages retailers, and a super
		// distributor also manages distributors.
		assertTrue(grid(open(MainMenu.class)).containsAll(List.of("Add Retailer", "Credit Balance", "Retailer List")));
		logIn("superdist", "super123", "Super Distributor");
		List<String> items = grid(open(MainMenu.class));
		assertTrue(items.containsAll(List.of("Add Distributor", "Add Retailer", "Credit To MD", "Distributor List")));
	}

	@Test
	public void checkBalanceShowsThePortalsBalance() {
		logIn("retail", "retail123", "Retailer");
		MainMenu screen = open(MainMenu.class);
		// Waits for the balance refresh before tapping, so the alert is compared against a loaded
		// balance.
		until(() -> !text(screen, R.id.tvBalance).equals("0"));
		assertEquals("Current Balance: " + balance("retail", "retail123"),
				alertAfter(() -> clickItem(screen, R.id.gridView1, "Check Balance")));
		// After the refresh, the name field shows the portal's name instead of the login.
		assertEquals("Retailer One", text(screen, R.id.tvName));
		// Index 0 with a server number and a keyword switches Check Balance to SMS mode. It then
		// sends the keyword followed by BAL and shows the prefix from clsMethods.sendSMS.
		prefs().edit().putInt("Index", 0).putString("ServerNo", "5556").putString("Keyword", "BMS").commit();
		assertEquals("Request sent by SMS: BMS BAL", alertAfter(() -> clickItem(screen, R.id.gridView1, "Check Balance")));
	}

	@Test
	public void tabsOpenHomeRechargeAndMore() {
		logIn("retail", "retail123", "Retailer");
		TabActivity screen = open(MainTab.class);
		ShadowTabHost tabs = shadowOf(screen.getTabHost());
		// Each pair holds a tab's tag and the class its intent opens, in tab order.
		String[][] expected = { { "Home", "MainMenu" }, { "Recharge", "RechargeMain" }, { "More", "MoreMain" } };
		for (String[] tab : expected) {
			ShadowTabSpec spec = shadowOf(tabs.getSpecByTag(tab[0]));
			assertEquals("com.mobile.bmsmulti." + tab[1], spec.getContentAsIntent().getComponent().getClassName());
			assertTrue(spec.getIndicatorIcon() != null);
		}
	}

	@Test
	public void profileShowsThePortalsRecord() {
		logIn("retail", "retail123", "Retailer");
		MainMenu menu = open(MainMenu.class);
		clickItem(menu, R.id.gridView1, "Profile");
		Profile screen = next();
		// The profile text comes from the portal, so the test waits for it before checking the
		// user type.
		until(() -> text(screen, R.id.tvReport).contains("Username: retail"));
		assertTrue(text(screen, R.id.tvReport).contains("User type: Retailer"));
	}

	/**
	 * Fills the three fields of a change screen, taps change and returns the alert's message.
	 */
	static String changePassword(Activity screen, String old, String now, String confirm) {
		type(screen, R.id.etOld, old);
		type(screen, R.id.etNew, now);
		type(screen, R.id.etConfirm, confirm);
		return alertAfter(screen, R.id.bttnChange);
	}

	@Test
	public void changePasswordAtThePortalAndSavesIt() {
		logIn("dist", "dist123", "Distributor");
		ChangePIN screen = open(ChangePIN.class);
		type(screen, R.id.etOld, "dist123");
		type(screen, R.id.etNew, "a");
		type(screen, R.id.etConfirm, "b");
		// A mismatched confirmation is refused by a toast before any request.
		screen.findViewById(R.id.bttnChange).performClick();
		assertEquals("Password not confirmed", ShadowToast.getTextOfLatestToast());
		// With a wrong old password the portal refuses, and the saved Password stays.
		assertEquals("Old password is incorrect", changePassword(screen, "wrong", "dist456", "dist456"));
		assertEquals("Password changed successfully", changePassword(screen, "dist123", "dist456", "dist456"));
		// Success stores the new password, and the portal now authenticates with it.
		assertEquals("dist456", prefs().getString("Password", null));
		assertTrue(portal("Authenticaton.aspx?UserName=dist&Password=dist456").startsWith("true"));
		// Changes the password back to dist123, the one other tests use to log in as dist.
		assertEquals("Password changed successfully", changePassword(screen, "dist456", "dist123", "dist123"));
	}

	@Test
	public void changePinKeepsTheNewPinForTheLock() {
		prefs().edit().putString("PIN", "1234").commit();
		ChangePIN2 screen = open(ChangePIN2.class);
		type(screen, R.id.etOld, "9999");
		type(screen, R.id.etNew, "5678");
		type(screen, R.id.etConfirm, "5678");
		screen.findViewById(R.id.bttnChange).performClick();
		assertEquals("Old PIN is incorrect", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etOld, "1234");
		// etConfirm still holds 5678, so only the new field is retyped here and below.
		type(screen, R.id.etNew, "567");
		screen.findViewById(R.id.bttnChange).performClick();
		assertEquals("PIN no must be 4 digits only", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etNew, "5678");
		screen.findViewById(R.id.bttnChange).performClick();
		assertEquals("5678", prefs().getString("PIN", null));
		// Success writes the new PIN and finishes the screen.
		assertTrue(screen.isFinishing());
	}

	/**
	 * Checks the log-out alert, and that its OK button returns to the login screen.
	 */
	static void confirmLogOut() {
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Log Out successfully.", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(".Settings", nextScreen());
	}

	@Test
	public void logOutKeepsTheLoginOnlyWhenRemembered() {
		logIn("retail", "retail123", "Retailer");
		prefs().edit().putString("Remember", "On").commit();
		clickItem(open(MainMenu.class), R.id.gridView1, "Log Out");
		confirmLogOut();
		// With Remember On the user name survives and appears prefilled, but Index is removed.
		assertFalse(prefs().contains("Index"));
		assertEquals("retail", text(open(Settings.class), R.id.etUsername));
		logIn("retail", "retail123", "Retailer");
		prefs().edit().putString("Remember", "Off").commit();
		clickItem(open(MainMenu.class), R.id.gridView1, "Log Out");
		confirmLogOut();
		// With Remember Off every saved preference is cleared.
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void moreLogOutClearsEverything() {
		logIn("retail", "retail123", "Retailer");
		prefs().edit().putString("Remember", "On").commit();
		// Log Out from the More list clears everything even with Remember On.
		clickItem(open(MoreMain.class), R.id.list, "Log Out");
		confirmLogOut();
		assertTrue(prefs().getAll().isEmpty());
	}

	@Test
	public void aboutContactAndHelpTexts() {
		logIn("retail", "retail123", "Retailer");
		MoreMain more = open(MoreMain.class);
		clickItem(more, R.id.list, "About Us");
		AboutUs about = next();
		// The About and Contact texts load from the portal, so they are awaited; the help text is
		// local and checked at once.
		until(() -> text(about, R.id.tvReport).startsWith("Recharge portal for retailers"));
		clickItem(more, R.id.list, "Contact Us");
		ContactUs contact = next();
		until(() -> text(contact, R.id.tvReport).startsWith("Support:"));
		assertTrue(text(open(HelpMenu.class), R.id.tvHelpText).startsWith("Recharge application has two modules"));
	}
}
