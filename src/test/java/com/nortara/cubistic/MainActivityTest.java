/*
 * Checks the menu activity under Robolectric. Each test launches a fresh MainActivity, clicks one
 * menu button and then inspects the content view, the started intent, the finishing flag or the
 * saved preferences. Buy-screen buttons are found by their text among the children of the current
 * content layout.
 */
package com.nortara.cubistic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static View content(MainActivity activity) {
		// The content frame's first child is the layout last passed to setContentView, so it
		// follows the activity as it swaps between menu, buy screen and game view.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Button buyScreenButton(MainActivity activity, String word) {
		ViewGroup layout = (ViewGroup) content(activity);
		for (int i = 0; i < layout.getChildCount(); i++) {
			// Every child is cast to Button, so any other kind of child throws ClassCastException.
			Button button = (Button) layout.getChildAt(i);
			if (button.getText().toString().equals(word)) return button;
		}
		throw new AssertionError("no " + word + " button");
	}

	@Test
	public void launchShowsMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : new int[]{R.id.ButtonPLAY, R.id.ButtonUPDATE, R.id.ButtonRATE, R.id.ButtonSHARE, R.id.ButtonQUIT}) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		// A nonzero masked value means the fullscreen bit is set on the window.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotNull(activity.mHelper);
	}

	@Test
	public void updateIsGoneOnceLevelFlatIsSaved() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Preferences persist across activities within one test, so the second launch reads
		// LevelFlat and leaves out ButtonUPDATE.
		first.getSharedPreferences("CUBISTIC", 0).edit().putBoolean("LevelFlat", true).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(activity.findViewById(R.id.ButtonUPDATE));
		assertNotNull(activity.findViewById(R.id.ButtonPLAY));
	}

	@Test
	public void playShowsTheGameView() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonPLAY).performClick();
		// assertSame needs the very same view object, not merely an equal one.
		assertSame(activity.myGLView, content(activity));
	}

	@Test
	public void updateShowsBuyScreenAndBackReturns() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonUPDATE).performClick();
		assertNull(activity.findViewById(R.id.ButtonPLAY));
		// BACK rebuilds the menu, and UPDATE is still there because LevelFlat was never saved.
		buyScreenButton(activity, "BACK").performClick();
		assertNotNull(activity.findViewById(R.id.ButtonPLAY));
		assertNotNull(activity.findViewById(R.id.ButtonUPDATE));
	}

	@Test
	public void buyUnpaidChangesNothing() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonUPDATE).performClick();
		// IabHelper.Answer starts at -1, so this purchase answers unpaid and the buy screen stays.
		buyScreenButton(activity, "BUY").performClick();
		assertFalse(activity.MyPreferences.getBoolean("LevelFlat", false));
		assertNotNull(buyScreenButton(activity, "BUY"));
	}

	@Test
	public void rateOpensTheStorePage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonRATE).performClick();
		// getNextStartedActivity returns the intent passed to startActivity without launching
		// anything.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.nortara.cubistic", intent.getDataString());
	}

	@Test
	public void shareOffersAChooser() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonSHARE).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.nortara.cubistic"));
	}

	@Test
	public void quitFinishes() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonQUIT).performClick();
		// isFinishing turns true once finish has been called.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseBringsMenuBackAndOptionsMenuInflates() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.findViewById(R.id.ButtonPLAY).performClick();
		// Pausing while the game view shows puts the menu layout back.
		controller.pause();
		assertNotNull(activity.findViewById(R.id.ButtonPLAY));
		// RoboMenu is an in-memory Menu, so the menu resource inflates without a real window.
		RoboMenu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}
}
