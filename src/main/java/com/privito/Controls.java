package com.privito;

import android.content.Context;

/** The player controls; each reaches SongService through its handler, once the service has set it. */
public class Controls {

	public static void playControl(Context context) {
		sendPlayPause("play");
	}

	public static void pauseControl(Context context) {
		sendPlayPause("pause");
	}

	private static void sendPlayPause(String command) {
		// Before SongService has created its handler, and after it is destroyed, a tap does
		// nothing.
		if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
			PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, command)
					.sendToTarget();
		}
	}

	/** Moves to the next song of the current list, from the last back to the first. */
	public static void nextControl(Context context) {
		changeSong(1);
	}

	public static void previousControl(Context context) {
		changeSong(-1);
	}

	private static void changeSong(int step) {
		int size = SongService.currentList().size();
		// An empty list leaves SONG_NUMBER as it is and avoids a modulo by zero.
		if (PlayerConstants.SONG_CHANGE_HANDLER != null && size > 0) {
			// Adding size keeps the index non-negative: with 3 songs, 0 - 1 + 3 = 2, and 2 + 1 + 3
			// = 6, which gives 0.
			PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + step + size)
					% size;
			PlayerConstants.SONG_CHANGE_HANDLER.sendEmptyMessage(0);
		}
	}
}
