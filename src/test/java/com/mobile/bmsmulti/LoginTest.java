/*
 * Robolectric tests of the login screen, Settings. They check that the launcher opens it, that a
 * good login stores the user's details and moves to Security, and that bad input is refused
 * without saving anything. They also check that a password with URL separators survives both the
 * login and the later balance request. For the launcher screen, collect walks the view tree to
 * print each text or hint, and the same test draws the screen into a PNG file.
 */
package com.mobile.bmsmulti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends PortalTest {

	// the app's start: the manifest's launcher screen, its texts printed and a screenshot saved under target/
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launcherShowsLoginScreen() throws Exception {
		// Resolved from the manifest's launcher entry, so this checks the real entry point rather
		// than a chosen class.
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		Activity screen = open(launch);
		assertEquals(Settings.class, screen.getClass());
		View root = screen.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("Screen " + screen.getClass().getSimpleName() + ":\n" + texts);
		// Passes whether the words are a view's text or its hint, since collect prints the hint in
		// brackets for an empty view.
		assertTrue(texts.toString().contains("FORGOT PASSWORD?"));
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Measure, then layout, then draw: without the first two the root has no size and the
		// bitmap stays blank.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(shot));
		// The target directory must already exist, or FileOutputStream throws
		// FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream(new File("target", "settings.png"))) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Walks the tree depth first in child order. Buttons and EditTexts count too, since they
	 * extend TextView. An empty view prints its hint in brackets, or "[null]" when it has no hint.
	 */
	static void collect(View view, StringBuilder texts) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			texts.append(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}

	@Test
	public void goodLoginSavesTheUserAndGoesToSecurity() {
		Settings screen = open(Settings.class);
		type(screen, R.id.etUsername, "retail");
		type(screen, R.id.etPassword, "retail123");
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		assertEquals(".Security", nextScreen());
		assertEquals("Retailer One", prefs().getString("Name", null));
		assertEquals("Retailer", prefs().getString("Usertype", null));
		// The balance saved at login equals the portal's balance for the same credentials.
		assertEquals(balance("retail", "retail123"), prefs().getString("Balance", null));
	}

	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() {
		Settings screen = open(Settings.class);
		type(screen, R.id.etUsername, "retail");
		// The password is still empty, so the local toast shows and no request is sent.
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		assertEquals("Please fill all the field(s)", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.etPassword, "wrong");
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		// The refusal comes from the portal in the background, so the toast is awaited, and
		// nothing may be saved.
		until(() -> "Username or Password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(prefs().getAll().isEmpty());
	}

	// the typed password reaches the portal whole at login, and the saved one at the home balance
	@Test
	public void passwordWithUrlSeparatorsLogsIn() {
		String login = newRetailer();
		Settings screen = open(Settings.class);
		type(screen, R.id.etUsername, login);
		type(screen, R.id.etPassword, ODD_PASSWORD);
		screen.findViewById(R.id.bttnSaveSettings).performClick();
		assertEquals(".Security", nextScreen());
		// A distributor credits 5 to the new login through the portal.
		portal("CreditTransfer2.aspx?UserName=dist&Password=dist123&TransType=C&Amount=5&CreditUser=" + login);
		MainMenu home = open(MainMenu.class);
		// The home balance is fetched with the saved password and is awaited until it reads 5.00.
		until(() -> text(home, R.id.tvBalance).equals("5.00"));
	}
}
