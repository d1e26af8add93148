/*
 * Stand-in for the in-app billing helper: no store is reached. Setup reports success, and every
 * purchase answers unpaid unless a test in this package has set Answer.
 */
package inapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {
	// -1 unpaid, 0 bought, 7 already owned; only a test in package inapp sets it.
	static int Answer = -1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public IabHelper(Context context, String publicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0, "Setup successful (stand-in)"));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String payload) {
		if (Answer == 0) {
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
		} else if (Answer == 7) {
			listener.onIabPurchaseFinished(new IabResult(7, "Item already owned"), null);
		} else {
			listener.onIabPurchaseFinished(new IabResult(6, "No store: unpaid"), null);
		}
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
