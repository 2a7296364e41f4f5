/*
 * Robolectric tests of playback from a tapped category song. The test acts as the host: it builds
 * SongService from the intent the tap sent and lists it as a running service. It then checks the
 * player shadow's state and source, the playing bar's text and buttons, pause and play, wrap-round
 * next and previous, stop, progress, and the player screen. Each test starts through play(row).
 */
package com.obnetra.privito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privito.PlayerConstants;
import com.privito.SongService;
import com.privito.UtilFunctions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

public class PlaybackTest extends AppTest {
	/**
	 * Built by play; the tests drive its lifecycle by hand, including destroy.
	 */
	private ServiceController<SongService> service;
	private SplashActivity home;

	/**
	 * From the app's start, plays the song at the row of the category "Stavan" (three songs). As
	 * the host, runs the service that the tap started and lists it as running.
	 */
	private void play(int row) {
		// Turns the opening interstitial off so that the tile tap opens the category at once.
		Constant.interstialAdFlag = false;
		HomeScreenTest.tapTile(launchHome(), 1);
		home = launcher.get();
		Intent started = SongListsTest.tapPlays(SongListsTest.openCategory(home), row, "ListOne");
		// Robolectric only records started services, so the service is built from the recorded
		// intent. create publishes the control handlers before startCommand plays the song.
		service = Robolectric.buildService(SongService.class, started).create().startCommand(0, 1);
		// Lists the service as running, so a running-services query from ActivityManager finds
		// SongService.
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = started.getComponent();
		shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		// Runs queued main-thread work, including the player's prepared callback that starts
		// playback.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int id) {
		home.findViewById(id).performClick();
		idle();
	}

	private String shown(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private boolean showing(int id) {
		return home.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private MediaPlayer player() {
		// The service exposes no player, so the private field is read by reflection. Its value
		// changes with every song, so it is read again each time.
		return ReflectionHelpers.getField(service.get(), "player");
	}

	@Test
	public void aTappedSongPlaysAndTheBarShowsIt() {
		play(1);
		// STARTED shows that onPrepared ran while SONG_PAUSED was false.
		assertEquals(State.STARTED, shadowOf(player()).getState());
		assertEquals(DataSource.toDataSource(PlayerConstants.SONGS_LIST.get(1).getPath()),
				shadowOf(player()).getDataSource());
		assertTrue(showing(R.id.linearLayoutPlayingSong));
		assertEquals("Shanti Stavan", shown(R.id.textNowPlaying));
		assertTrue(showing(R.id.btnPause));
		assertFalse(showing(R.id.btnPlay));
	}

	@Test
	public void pauseAndPlayToggleTheSongAndTheButtons() {
		play(0);
		click(R.id.btnPause);
		assertTrue(PlayerConstants.SONG_PAUSED);
		assertEquals(State.PAUSED, shadowOf(player()).getState());
		assertTrue(showing(R.id.btnPlay));
		assertFalse(showing(R.id.btnPause));
		click(R.id.btnPlay);
		assertFalse(PlayerConstants.SONG_PAUSED);
		assertEquals(State.STARTED, shadowOf(player()).getState());
		assertTrue(showing(R.id.btnPause));
	}

	@Test
	public void nextAndPreviousWrapRoundTheListAndTheBarFollows() {
		play(2);
		click(R.id.btnNext);
		// From row 2 of three, next wraps to (2+1+3)%3 = 0, and previous then returns to (0-1+3)%3
		// = 2.
		assertEquals(0, PlayerConstants.SONG_NUMBER);
		assertEquals("Navkar Stavan", shown(R.id.textNowPlaying));
		click(R.id.btnPrevious);
		assertEquals(2, PlayerConstants.SONG_NUMBER);
		assertEquals("Mangal Stavan", shown(R.id.textNowPlaying));
	}

	@Test
	public void stopEndsTheServiceAndHidesTheBar() {
		play(0);
		MediaPlayer player = player();
		// Stop only asks for the service to end, so onDestroy is reached by destroying the service
		// by hand.
		click(R.id.btnStop);
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(SongService.class.getName(), stopped.getComponent().getClassName());
		service.destroy();
		assertFalse(showing(R.id.linearLayoutPlayingSong));
		// The player was captured before stopping, and onDestroy's release puts it in END.
		assertEquals(State.END, shadowOf(player).getState());
		assertNull(PlayerConstants.PLAY_PAUSE_HANDLER);
	}

	@Test
	public void progressSetsTheDurationsAndTheBar() {
		play(0);
		// Two seconds on the clock give the progress loop two sends. The 5000 ms media length set
		// in AppTest makes the song 5 s long.
		advance(2000);
		int progress = ((ProgressBar) home.findViewById(R.id.progressBar)).getProgress();
		// The bar holds a percentage. For a 5000 ms song, percent*50 is the position in ms: 40
		// gives 2000 ms, and 40/20 rounds to 2 s.
		assertEquals("about 2 s of the 5 s song", 2, Math.round(progress / 20f));
		assertEquals(UtilFunctions.getDuration(progress * 50L), shown(R.id.textBufferDuration));
		// The total length is shown as minutes:seconds.
		assertEquals("00:05", shown(R.id.textDuration));
	}

	@Test
	public void thePlayerScreenShowsTheCurrentSongAndFollowsNext() {
		play(1);
		click(R.id.btnMusicPlayer);
		// Builds the player screen from the intent that the btnMusicPlayer click started.
		playerActivity player = Robolectric.buildActivity(playerActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("Shanti Stavan", ((TextView) player.findViewById(R.id.textNowPlaying)).getText().toString());
		// The id of row 1 of the stub's category.
		assertEquals("202", playerActivity.selectSongID);
		// Next goes through Controls, which moves SONG_NUMBER before the screen reads the song
		// again.
		player.findViewById(R.id.btnNext).performClick();
		assertEquals("Mangal Stavan", ((TextView) player.findViewById(R.id.textNowPlaying)).getText().toString());
	}
}
