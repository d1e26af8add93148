/*
 * Runs the buy path with IabHelper's answer preset: buy sets Answer, launches the activity, opens
 * the buy screen and clicks its first button. Answer is static, so the @After hook resets it to
 * -1, and a later test in the same JVM again gets unpaid purchases.
 */
package inapp;

import static org.junit.Assert.*;

import android.widget.Button;

import com.nortara.cubistic.MainActivity;
import com.nortara.cubistic.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@After
	public void unpaid() {
		IabHelper.Answer = -1;
	}

	MainActivity buy(int answer) {
		IabHelper.Answer = answer;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ButtonUPDATE).performClick();
		android.view.ViewGroup layout = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		((Button) layout.getChildAt(0)).performClick();
		return activity;
	}

	@Test
	public void boughtSavesLevelFlatAndThanks() {
		// Answer 0 reports success together with a Purchase for the requested sku.
		MainActivity activity = buy(0);
		assertTrue(activity.getSharedPreferences("CUBISTIC", 0).getBoolean("LevelFlat", false));
		assertEquals("Thank you", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void alreadyOwnedSavesLevelFlatAndReturnsToMenuWithoutUpdate() {
		// Answer 7 reports already owned with no purchase; the activity still saves LevelFlat and
		// rebuilds the menu without ButtonUPDATE.
		MainActivity activity = buy(7);
		assertTrue(activity.getSharedPreferences("CUBISTIC", 0).getBoolean("LevelFlat", false));
		assertNotNull(activity.findViewById(R.id.ButtonPLAY));
		assertNull(activity.findViewById(R.id.ButtonUPDATE));
	}
}
