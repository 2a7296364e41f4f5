/*
 * Launcher activity: on first creation it stores the web-service base from a string resource and
 * adds Home_screen to container_body. A restored instance keeps the fragments that the manager
 * brings back. The one menu item is handed to the fragment in container_body, and only Home_screen
 * acts on it. Analytics hits go only to the log under the tag "Analytics", which the tests read.
 */
package com.obnetra.privito;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.privito.PlayerConstants;

/** The launcher: it hosts the home screen, and later the song lists, in container_body. */
public class SplashActivity extends FragmentActivity {
	/**
	 * The last created activity, set in onCreate and never cleared, so a static getInstance() call
	 * can return an instance that has been destroyed.
	 */
	private static SplashActivity instance;

	public static SplashActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// webservice.invokeHelloWorldWS puts this value in front of every method name, so it is
		// set before the home fragment is added.
		PlayerConstants.webservice = getString(R.string.webservice);
		setContentView(R.layout.activity_splash);
		// After a restore, the fragment manager brings back the old fragment, so adding another
		// one would stack a second Home_screen.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container_body, new Home_screen()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.share);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items are not told apart: any selection goes to the fragment in container_body, and
		// nothing happens unless that fragment is Home_screen.
		Fragment shown = getSupportFragmentManager().findFragmentById(
				R.id.container_body);
		if (shown instanceof Home_screen) {
			((Home_screen) shown).tempDownload();
		}
		return true;
	}

	/** Analytics is not rebuilt here: each hit goes to the log. */
	public void trackEvent(String category, String action, String label) {
		Log.i("Analytics", "event " + category + " / " + action + " / " + label);
	}

	public void trackScreenView(String screenName) {
		Log.i("Analytics", "screen " + screenName);
	}
}
