package com.mobile.bmsmulti;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

// Helpers of the screen tests: the stub portal (stubs/PortalStub.java) on port 80, started here when it is not up yet
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
	static final String PORTAL = "http://recharge-portal.example/mobile2/";

	@BeforeClass
	public static void startPortal() throws Exception {
		if (portalUp())
			return;
		Process stub = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "stubs/PortalStub.java")
				.redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		for (int i = 0; i < 300 && !portalUp(); i++)
			Thread.sleep(100);
	}

	static boolean portalUp() {
		try (Socket s = new Socket("127.0.0.1", 80)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("MyPrefs", 0);
	}

	// logged in as Settings leaves it
	static void logIn(String user, String password, String type) {
		prefs().edit().putInt("Index", 1).putString("Username", user).putString("Password", password)
				.putString("Name", user).putString("Usertype", type).putString("Balance", "0").commit();
	}

	static String portal(String page) {
		return clsMethods.getResponse(PORTAL + page);
	}

	static String balance(String user, String password) {
		return portal("Balance.aspx?UserName=" + user + "&Password=" + password);
	}

	// a password with a space, '&' and '#', and a new retailer under dist who has it
	static final String ODD_PASSWORD = "p&s #1";

	static String newRetailer() {
		String login = MoneyTest.newMobile();
		portal("AddUser.aspx?UserName=dist&Password=dist123&UserType=Retailer&Name=Odd&Mobile=" + login + "&NewPassword="
				+ Uri.encode(ODD_PASSWORD));
		return login;
	}

	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent(app(), screen);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return open(intent);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	// the screen that the last step started, opened
	static <T extends Activity> T next() {
		until(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return open(shadowOf(app()).getNextStartedActivity());
	}

	static String nextScreen() {
		until(() -> shadowOf(app()).peekNextStartedActivity() != null);
		return shadowOf(app()).getNextStartedActivity().getComponent().getShortClassName();
	}

	// lets a screen's worker thread finish and its answer reach the main thread
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static CharSequence error(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getError();
	}

	// clicks the view and gives the message of the alert that the answer brings
	static String alertAfter(Activity screen, int id) {
		return alertAfter(() -> screen.findViewById(id).performClick());
	}

	static String alertAfter(Runnable action) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		action.run();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void clickItem(Activity screen, int listId, String label) {
		AbsListView list = screen.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				View row = list.getAdapter().getView(i, null, list);
				list.performItemClick(row, i, i);
				return;
			}
		throw new AssertionError(label + " not listed");
	}
}
