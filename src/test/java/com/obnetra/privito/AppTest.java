package com.obnetra.privito;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.privito.PlayerConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the app from its launcher against the stub web service, with Robolectric as the host:
 * the host's part (media the player may play) is set here, never in the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	protected ActivityController<SplashActivity> launcher;

	@Before
	public void freshStart() throws Exception {
		// A fresh stub for each test; stopServer stops it, so each test binds the port anew.
		server = new StubServer(StubServer.PORT);
		// Statics outlive activities, so each test resets them to a first launch by a free user
		// with no song chosen.
		Constant.interstialAdFlag = true;
		PlayerConstants.StAtUs = "free";
		PlayerConstants.AdURLbanner = PlayerConstants.AdImagebanner = null;
		PlayerConstants.whichLIST = null;
		PlayerConstants.SONG_NUMBER = 0;
		PlayerConstants.SONG_PAUSED = true;
		PlayerConstants.SONG_CHANGE_HANDLER = PlayerConstants.PLAY_PAUSE_HANDLER = null;
		// Every source the host's MediaPlayer gets lasts 5000 ms and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
	}

	@After
	public void stopServer() {
		// A test that stops the server itself leaves this null.
		if (server != null)
			server.stop();
	}

	protected SplashActivity launch() {
		launcher = Robolectric.buildActivity(SplashActivity.class).setup();
		return launcher.get();
	}

	/** Launches and waits for the home grid to fill from the web service. */
	protected GridView launchHome() {
		GridView grid = launch().findViewById(R.id.gv_home);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return grid;
	}

	/** Runs what is due on the main thread until done, while background fetches go on. */
	static void waitFor(BooleanSupplier done) {
		waitFor(done, 0);
	}

	/** The same, moving the main thread's clock on by the step each round. */
	static void waitFor(BooleanSupplier done, long clockStep) {
		// Up to 400 rounds of 25 ms real time, about 10 s, before the assertion fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			advance(clockStep);
			try {
				// Real sleep, because the fetches run on real background threads that the
				// main-thread clock does not move.
				Thread.sleep(25);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Moves the main thread's clock on, running what falls due. */
	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
