package com.obnetra.privito;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/**
 * The README's start command (not a test): starts the stub web service, runs the launcher under
 * Robolectric, the Android host here, with its clock moving as in real time, and prints what the
 * home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(StubServer.PORT);
		// Runs start() under the Robolectric runner, since main alone has no Android host.
		Result result = JUnitCore.runClasses(StartApp.class);
		server.stop();
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
		GridView grid = activity.findViewById(R.id.gv_home);
		// Up to 100 rounds of 50 ms clock and 50 ms real time, about 5 s, for the fetch to finish.
		for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		System.out.println("Home screen, categories from " + activity.getString(R.string.webservice));
		// If the grid never got an adapter, no tiles are printed.
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
			System.out.println("  tile " + (i + 1) + ": "
					+ ((Map<?, ?>) grid.getAdapter().getItem(i)).get("TAG_cat_name"));
	}

}
