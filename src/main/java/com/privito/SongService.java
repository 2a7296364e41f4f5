/*
 * Music service: each start, and each SONG_CHANGE_HANDLER message, releases the old player and
 * prepares a new one for the song at SONG_NUMBER of currentList(). The new player starts once
 * prepared unless the song is paused. onCreate publishes the two control handlers in
 * PlayerConstants and starts a progress loop that runs once a second; onDestroy stops the loop and
 * clears the handlers. Home_screen.changeUI and changeButton are called to refresh the playing
 * bar.
 */
package com.privito;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.obnetra.privito.Home_screen;

import java.io.IOException;
import java.util.List;

/**
 * Plays the song at SONG_NUMBER of the current list on each start, takes the controls' messages
 * and sends the playing song's progress to PROGRESSBAR_HANDLER about once a second.
 */
public class SongService extends Service {
	private MediaPlayer player;
	/**
	 * False for each new player until its prepared callback runs. The progress loop and pause/play
	 * leave the player alone while it is false, because MediaPlayer rejects those calls before
	 * preparation.
	 */
	private boolean prepared;
	private final Handler progress = new Handler();

	private final Runnable sendProgress = new Runnable() {
		@Override
		public void run() {
			if (prepared && PlayerConstants.PROGRESSBAR_HANDLER != null) {
				int position = player.getCurrentPosition();
				int duration = player.getDuration();
				// Using long arithmetic keeps position*100 from overflowing. For example, 2000 ms
				// of a 5000 ms song gives 40, and a zero or unknown duration gives 0.
				int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
				PlayerConstants.PROGRESSBAR_HANDLER.obtainMessage(0,
						new Integer[] { position, duration, percent }).sendToTarget();
			}
			// Reschedules itself even when nothing was sent, so the loop keeps running until
			// onDestroy removes it.
			progress.postDelayed(this, 1000);
		}
	};

	/** The list that whichLIST names, as Home_screen.updateUI reads it. */
	public static List<? extends MediaItem> currentList() {
		// Any other value, including null and "ListOne", falls back to SONGS_LIST.
		if ("ListTwo".equals(PlayerConstants.whichLIST)) {
			return PlayerConstants.SONGS_LIST2;
		} else if ("ListFav".equals(PlayerConstants.whichLIST)) {
			return PlayerConstants.SONGS_LISTfav;
		} else if ("ListRecent".equals(PlayerConstants.whichLIST)) {
			return PlayerConstants.SONGS_LISTRecent;
		}
		return PlayerConstants.SONGS_LIST;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PlayerConstants.SONG_CHANGE_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				playSong();
			}
		};
		PlayerConstants.PLAY_PAUSE_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Any message object other than "play" counts as a pause.
				PlayerConstants.SONG_PAUSED = !"play".equals(msg.obj);
				if (prepared && PlayerConstants.SONG_PAUSED) {
					player.pause();
				} else if (prepared) {
					player.start();
				}
				Home_screen.changeButton();
			}
		};
		progress.post(sendProgress);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		playSong();
		return START_STICKY;
	}

	private void playSong() {
		// A new MediaPlayer is made for each song, and the previous one is released first to free
		// its resources.
		if (player != null) {
			player.release();
		}
		prepared = false;
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				if (!PlayerConstants.SONG_PAUSED) {
					mp.start();
				}
			}
		});
		// An IOException is only logged. prepared then stays false, so the progress loop and the
		// controls never touch this player.
		try {
			player.setDataSource(currentList().get(PlayerConstants.SONG_NUMBER)
					.getPath());
			player.prepareAsync();
		} catch (IOException e) {
			Log.e("SongService", "cannot play", e);
		}
		// A newly chosen song always plays: onPrepared is delivered later on this thread's looper,
		// so it sees this false value even after a pause.
		PlayerConstants.SONG_PAUSED = false;
		Home_screen.changeUI();
	}

	@Override
	public void onDestroy() {
		progress.removeCallbacks(sendProgress);
		// Release moves the player to its end state, which the stop test checks.
		player.release();
		PlayerConstants.SONG_CHANGE_HANDLER = null;
		PlayerConstants.PLAY_PAUSE_HANDLER = null;
		super.onDestroy();
	}
}
