/*
 * Holds process-wide static state that any class can read and change: media item lists, the
 * current song index, pause and change flags, Handler references, and request values such as the
 * app and user ids. Nothing here synchronises access, so callers must agree on which thread writes
 * each field.
 */
package com.privito;

import android.os.Handler;

import java.util.ArrayList;

public class PlayerConstants
{
	public static String imagePath, songSelectedID;
	public static String AdImagebanner, AdURLbanner, looping,ringtoneclass, className, currentclass,whichLIST,catID;
	public static ArrayList<MediaItem> SONGS_LIST = new ArrayList<MediaItem>();
	public static ArrayList<MediaItem2> SONGS_LIST2 = new ArrayList<MediaItem2>();
	
	public static ArrayList<MediaItemfav> SONGS_LISTfav = new ArrayList<MediaItemfav>();
	public static ArrayList<MediaItemRecent> SONGS_LISTRecent = new ArrayList<MediaItemRecent>();

	/**
	 * Both ints start at 0; only SONG_NUMBER has an explicit initialiser, and fav takes the
	 * default for a static int.
	 */
	public static int fav,SONG_NUMBER = 0;
	/**
	 * Playback state starts as paused until other code clears this flag.
	 */
	public static boolean SONG_PAUSED = true;
	public static boolean SONG_CHANGED = false;

	public static Handler SONG_CHANGE_HANDLER, PROGRESSBAR_HANDLER,PLAY_PAUSE_HANDLER;
	public static String StAtUs="free", AppId="92",userId="1",webservice,offline="no",AppLink = "https://play.google.com/store/apps/details?id=com.obnetra.privito" ,songName,shareSentance ="More than 150 devotional songs available for free in Rajasthani Jain Stavan.  Install & Enjoy...", SongURL, notificationTitle = "Rajasthani Jain Stavan by Melodia  ";
	public static String InApp_Id="privito_oct";
	public static int servicecall=1;
	
	public static String PROJECT_NUMBER = "YOUR_PROJECT_NUMBER";
}
