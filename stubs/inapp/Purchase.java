/*
 * Stand-in for the in-app billing helper's purchase: no store is reached.
 */
package inapp;

public class Purchase {
	String mSku;

	Purchase(String sku) {
		mSku = sku;
	}

	public String getSku() {
		return mSku;
	}
}
