/*
 * Switches the screen between the menu layout, the purchase layout and the GL game view through
 * setContentView, and records an in-app purchase in shared preferences. The LevelFlat flag decides
 * whether the update button is shown: checkUpdate removes the button when the flag is set. Every
 * return to the menu layout must call checkUpdate again, because the layout is inflated afresh.
 * Billing runs through IabHelper: setup starts in onCreate, ClickBUY launches the purchase,
 * onActivityResult hands the result back to the helper, and mPurchaseFinishedListener sets the
 * flag.
 */
package com.nortara.cubistic;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import inapp.IabHelper;
import inapp.IabResult;
import inapp.Purchase;

public class MainActivity extends Activity {

 
	private static final String TAG = MainActivity.class.getSimpleName();
	private static final String APPID = "com.nortara.cubistic";
	private static final String PREFS_NAME = "CUBISTIC";
	SharedPreferences MyPreferences;
	IabHelper mHelper;

	GLView myGLView;

	@Override
    	protected void onCreate(Bundle savedInstanceState) {
        	super.onCreate(savedInstanceState);

        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        	setContentView(R.layout.activity_main);

		// Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this app.
		MyPreferences = getSharedPreferences(PREFS_NAME, 0);
		
		myGLView = new GLView(this, MyPreferences);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Setup finishes asynchronously and its result is only logged; nothing here waits for it
        // before ClickBUY can be used.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
       
       public void onIabSetupFinished(IabResult result) {
       
       if (!result.isSuccess()) {
            Log.d(TAG, "InApp Billing failed"+ result);
       } else {
            Log.d(TAG, "InApp Billing is OK");
       }
       	}
       });
	
	checkUpdate();
	}
	
	private void checkUpdate() {
		
	Button btn = (Button)findViewById(R.id.ButtonUPDATE);
	boolean bool_update = MyPreferences.getBoolean("LevelFlat", false);
       if(bool_update) {
                // The button is removed from its parent rather than hidden; the null check covers
                // a button that is already detached.
                ViewGroup layout = (ViewGroup) btn.getParent();
                if(null!=layout)
                {
                    layout.removeView(btn);
                }
        }
	
    }
            
	private void allreadyBought() {
	Toast.makeText(this, "You allready bought the update. Thank you", Toast.LENGTH_LONG).show();
	}

	private void boughtFlat() {
		SharedPreferences.Editor editor = MyPreferences.edit();
		editor.putBoolean("LevelFlat", true);
		// commit writes synchronously, so a following checkUpdate sees the new flag.
		editor.commit();
		Toast.makeText(this, "Thank you", Toast.LENGTH_LONG).show();
	}
	
	private void backtoMenu() {
        	setContentView(R.layout.activity_main);
		checkUpdate();
	}
	
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
		// Leaving the activity resets the content to the menu, so returning from the background
		// shows the menu rather than the game view.
		setContentView(R.layout.activity_main);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	   // handleActivityResult returns false for results that do not belong to the purchase flow;
	   // only those reach the default handling.
	   if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	       super.onActivityResult(requestCode, resultCode, data);
	   }
	}
         
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                getMenuInflater().inflate(R.menu.main, menu);
                return true;
        }

	public void ClickPLAY (View view){
	// The single GLView made in onCreate is reattached each time, so its renderer persists across
	// menu visits.
	setContentView(myGLView); 
	} // end PLAY onClick

	public void ClickUPDATE (View view){
	setContentView(R.layout.buy_layout); 
	} // end UPDATE onClick

	public void ClickRATE (View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APPID));
		startActivity(intent);
	} // end RATE onClick

	public void ClickSHARE (View view){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
             	String shareBody = "Try out Cubistic :      http://market.android.com/details?id=" + APPID;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cubistic");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Cubistic");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
	} // end SHARE onClick

	public void ClickQUIT (View view) {
        finish();
	} // end QUIT onClick


	public void ClickBACK (View view) {
	backtoMenu();
	} // end BACK onClick

	static final String INAPPFLAT = "com.nortara.cubistic.levelflat";
	public void ClickBUY (View view){
        	Log.d(TAG, "ClickBUY");
                // Request code 10001 tags the purchase so that its result comes back through
                // onActivityResult; the listener below receives the outcome.
                mHelper.launchPurchaseFlow(this, INAPPFLAT, 10001, mPurchaseFinishedListener, "mypurchasetoken");
	}
	
	public void quit() {
	    // setContentView must run on the UI thread, so the change is posted there; this lets
	    // callers on any thread return to the menu.
	    runOnUiThread(new Runnable() {
	      public void run() {
		try {
			setContentView(R.layout.activity_main);
	       	} catch (Exception ex) {
                 Log.e("ERR", "Error: " + ex.getMessage());
              }
	      }
	    });
	}
	
  IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
     public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
          // purchase is read only when the result is not a failure. On failure only response 7
          // acts: it stores the flag, informs the user and restores the menu. A successful
          // purchase stores the flag but stays on the current layout.
          if (result.isFailure()) {
		Log.d(TAG, "fail with buying");
		// item already owned
		if (result.getResponse() == 7) {
			Log.d(TAG, "you own it");
			boughtFlat();
			allreadyBought();
			backtoMenu();
		}
          }
          else if (purchase.getSku().equals(INAPPFLAT)) {
		Log.d(TAG, "buying");

	boughtFlat();
          }
     }
  };
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHelper != null) mHelper.dispose(); 
		// The field is cleared after dispose so the helper is not used again once released.
		mHelper = null; 
		}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	// Touches on the activity itself are consumed and ignored; the game gets its input through
	// GLView's own handler.
	return true;
    }
}
