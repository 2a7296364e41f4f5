package com.obnetra.privito.activity;

/**
 * Holds only a static field, so the setting lasts for the process.
 */
public class Fragment_Setting {
	/** The bit-rate setting sent with the song-list calls; Home_screen copies it. */
	public static String flag = "0";
}
