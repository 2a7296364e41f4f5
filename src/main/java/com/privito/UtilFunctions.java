/*
 * Static helpers for the player: checking whether a service is running, fetching song lists from
 * the web service, loading album art, formatting durations and checking SDK levels. Each of the
 * four list fetchers starts an AsyncTask. The task builds a brace-delimited request string, calls
 * webservice.invokeHelloWorldWS with an operation name, parses the "Result" JSON array and appends
 * one item per entry to a static list. The method returns that same list at once, so callers see
 * new entries only after the background work finishes. These lists are never cleared here, so
 * repeated calls add to the entries already there.
 */
package com.privito;

import android.app.ActivityManager;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.obnetra.privito.Home_screen;
import com.obnetra.privito.R;
import com.obnetra.privito.webservice;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilFunctions
{
	
	
	/**
	 * Walks every running service and compares its component class name with serviceName, stopping
	 * at the first match. It returns false when none match.
	 */
	public static boolean isServiceRunning(String serviceName,Context context)
	{
		boolean serviceRunning = false;		
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> l = am.getRunningServices(Integer.MAX_VALUE);
		  Iterator<ActivityManager.RunningServiceInfo> i = l.iterator();
		  while (i.hasNext())
		  {
		    ActivityManager.RunningServiceInfo runningServiceInfo = i.next();
		    if(serviceName.equals(runningServiceInfo.service.getClassName()))
		    {
		    	serviceRunning= true;
		    	break;
		    }
		  }
		return serviceRunning;
	}
	
	static String LOG_CLASS = "UtilFunctions";
	
	
	/**
	 * Shared across calls and filled only by categorywiseSongs2's background task.
	 */
	public static  ArrayList<MediaItem2> listOfSongs1 = new ArrayList<MediaItem2>();
	// The list is filled in the background; it may still be empty when returned.
	public static ArrayList<MediaItem2> categorywiseSongs2(final String catif,final String userid){
	// The request goes to wsAppRecommendationList with appDevId, userId and bitRate.
	new AsyncTask<String, Void, Bitmap>(){
		// setFlage is read from Home_screen when the task object is created on the calling thread,
		// not later when doInBackground runs.
		private String serachresult, setFlage = Home_screen.setFlage;
		
		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			try{
				
				// Built by plain concatenation with unquoted keys and values. For example, userid
				// "5" with setFlage "1" and the initial AppId gives
				// {appDevId:92,userId:5,bitRate:1}.
				String jsonformatorder = "{" +
						"appDevId:"+PlayerConstants.AppId+"," +
								"userId:"+userid +"," +
								"bitRate:"+setFlage+
								"}";
				// Any exception is swallowed, leaving serachresult null.
				serachresult = webservice.invokeHelloWorldWS(jsonformatorder,
						"wsAppRecommendationList", "json");

			}catch (Exception e) {
			}
			Bitmap img=null;

			try
			{
				
				// A null serachresult makes toString throw here, and the catch below then leaves
				// the list unchanged.
				JSONObject nextValue = new JSONObject(serachresult.toString());
				JSONArray dataArray = nextValue.getJSONArray("Result");
				
				for (int i = 0; i < dataArray.length(); i++)
				{					
					MediaItem2 songData = new MediaItem2();
					JSONObject c = dataArray.getJSONObject(i);
					// getString throws if any key is missing, which ends the loop; entries added
					// before that stay in the list.
					String title = c.getString("songName");
					String songId = c.getString("songId");
					String ringtonePath = c.getString("ringtonePath");
					String downloadPath = c.getString("songPath");
					String artistName = c.getString("artistName");
					// Album "melodia", duration 5666 and album id 11 are the same for every entry.
					// Both path and download path come from songPath, and composer repeats
					// artistName.
					String album = "melodia";	
					
					 long len = 5666;					
					String path = c.getString("songPath");
					long album_id = 11;
					String composer = c.getString("artistName");
					 
					String imagpath = c.getString("picturePath");
					
					songData.setid(songId);
					songData.setRingtonePath(ringtonePath);
					songData.setDownloadpath(downloadPath);
					songData.setTitle(title);
					songData.setAlbum(album);
					songData.setArtist(artistName);
					songData.setDuration(len);
					songData.setPath(path);
					songData.setAlbumId(album_id);
					songData.setComposer(composer);
					songData.setImagpath(imagpath);
			
					
					listOfSongs1.add(songData);
				}

			} catch (Exception e) {
			}

		// Always null; the Bitmap result type carries nothing, and onPostExecute does nothing with
		// it.
		return img;
		}

		@Override
		protected void onPostExecute(Bitmap msg1) {
		}

	}.execute(null ,null , null);
		// Returned before the background task has run, so it holds only what earlier calls added
		// until the task appends.
		return listOfSongs1;
}
	public static  ArrayList<MediaItemRecent> RecentLIst= new ArrayList<MediaItemRecent>();
	/**
	 * Same flow as categorywiseSongs2, but fills RecentLIst from wsUserRecentHistory.
	 */
	public static ArrayList<MediaItemRecent> Recent(final String catif,final String userid){
	new AsyncTask<String, Void, Bitmap>(){
		private String serachresult, setFlage = Home_screen.setFlage;

		
		@Override
		protected void onPreExecute()
		{
		}


		@Override
		protected Bitmap doInBackground(String... params)
		{
			try{
				
				// Unlike the other requests, this one has no appDevId. For example, userid "5"
				// with setFlage "1" gives {userId:5,bitRate:1}.
				String jsonformatorder = "{" +
								"userId:"+userid +"," +
								"bitRate:"+setFlage+
								"}";
				serachresult = webservice.invokeHelloWorldWS(jsonformatorder,
				"wsUserRecentHistory", "json");

			}catch (Exception e) {
			}
			Bitmap img=null;

			try
			{
				
				
				JSONObject nextValue = new JSONObject(serachresult.toString());
				JSONArray dataArray = nextValue.getJSONArray("Result");
				
				for (int i = 0; i < dataArray.length(); i++)
				{					
					MediaItemRecent songData = new MediaItemRecent();
					JSONObject c = dataArray.getJSONObject(i);
					String title = c.getString("songName");
					String songId = c.getString("songId");
					String ringtonePath = c.getString("ringtonePath");
					String downloadPath = c.getString("songPath");
					String artistName = c.getString("artistName");
					String album = "melodia";	
					
					 long len = 5666;					
					String path = c.getString("songPath");
					long album_id = 11;
					String composer = c.getString("artistName");
					 
					String imagpath = c.getString("picturePath");
					
					songData.setid(songId);
					songData.setRingtonePath(ringtonePath);
					songData.setDownloadpath(downloadPath);
					songData.setTitle(title);
					songData.setAlbum(album);
					songData.setArtist(artistName);
					songData.setDuration(len);
					songData.setPath(path);
					songData.setAlbumId(album_id);
					songData.setComposer(composer);
					songData.setImagpath(imagpath);
			
					
					RecentLIst.add(songData);
				}

			} catch (Exception e) {
			}

		return img;
		}


		@Override
		protected void onPostExecute(Bitmap msg1) {
		}


	}.execute(null ,null , null);
		return RecentLIst;
}
	
	public static  ArrayList<MediaItemfav> favLIst= new ArrayList<MediaItemfav>();
	/**
	 * Same flow, filling favLIst from wsUserFavouriteList; this task does not read
	 * Home_screen.setFlage.
	 */
	public static ArrayList<MediaItemfav> fav(final String catif,final String userid){
	new AsyncTask<String, Void, Bitmap>(){

		private String serachresult;


		@Override
		protected void onPreExecute()
		{
		}


		@Override
		protected Bitmap doInBackground(String... params)
		{
			try{
				
				// Here appDevId is wrapped in double quotes and bitRate is always "0". For
				// example, userid "5" with the initial AppId gives
				// {appDevId:"92",userId:5,bitRate:0}.
				String jsonformatorder = "{" +
						"appDevId:"+"\""+PlayerConstants.AppId+"\""+"," +
								"userId:"+userid +","
								+"bitRate:"+"0"+
								"}";
				serachresult = webservice.invokeHelloWorldWS(jsonformatorder,
				"wsUserFavouriteList", "json");

			}catch (Exception e) {
			}
			Bitmap img=null;

			try
			{
				
				JSONObject nextValue = new JSONObject(serachresult.toString());
				JSONArray dataArray = nextValue.getJSONArray("Result");
				
				for (int i = 0; i < dataArray.length(); i++)
				{					
					MediaItemfav songData = new MediaItemfav();
					JSONObject c = dataArray.getJSONObject(i);
					String title = c.getString("songName");
					String songId = c.getString("songId");
					String ringtonePath = c.getString("ringtonePath");
					String downloadPath = c.getString("songPath");
					String artistName = c.getString("artistName");
					String album = "melodia";	
					
					 long len = 5666;					
					String path = c.getString("songPath");
					long album_id = 11;
					String composer = c.getString("artistName");
					 
					String imagpath = c.getString("picturePath");
					
					songData.setid(songId);
					songData.setRingtonePath(ringtonePath);
					songData.setDownloadpath(downloadPath);
					songData.setTitle(title);
					songData.setAlbum(album);
					songData.setArtist(artistName);
					songData.setDuration(len);
					songData.setPath(path);
					songData.setAlbumId(album_id);
					songData.setComposer(composer);
					songData.setImagpath(imagpath);
			
					
					favLIst.add(songData);
				}

			} catch (Exception e) {
			}

		return img;
		}


		@Override
		protected void onPostExecute(Bitmap msg1) {
		}


	}.execute(null ,null , null);
		return favLIst;
}
	
	public static  ArrayList<MediaItem> listOfSongs = new ArrayList<MediaItem>();
	/**
	 * Same flow, filling listOfSongs from wsAppCategoryWiseSongListNew.
	 */
	public static ArrayList<MediaItem> categorywiseSongs(final String catif,final String userid){
	new AsyncTask<String, Void, Bitmap>(){
		private String serachresult, setFlage = Home_screen.setFlage;
		

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			try{
				
				// userId comes from PlayerConstants.userId. For example, catif "7" with setFlage
				// "1" and the initial constants gives
				// {categoryId:7,bitRate:1,userId:1,appDevId:92}.
				String jsonformatorder = "{" +
						"categoryId:"+catif+"," +
								"bitRate:"+setFlage+"," +
										"userId:"+PlayerConstants.userId+","+
										"appDevId:"+PlayerConstants.AppId+
									"}";
				serachresult = webservice.invokeHelloWorldWS(jsonformatorder,
						"wsAppCategoryWiseSongListNew", "json");


			}catch (Exception e) {
			}
			Bitmap img=null;

			try
			{
				
				JSONObject nextValue = new JSONObject(serachresult.toString());
				JSONArray dataArray = nextValue.getJSONArray("Result");
				
				for (int i = 0; i < dataArray.length(); i++)
				{					
					MediaItem songData = new MediaItem();
					JSONObject c = dataArray.getJSONObject(i);
					String title = c.getString("songName");
					String songId = c.getString("songId");
					String ringtonePath = c.getString("ringtonePath");
					String downloadPath = c.getString("songPath");
					String artistName = c.getString("artistName");
					String album = "melodia";	
					
					 long len = 5666;					
					String path = c.getString("songPath");
					long album_id = 11;
					String composer = c.getString("artistName");
					 
					String imagpath = c.getString("picturePath");
					
					songData.setid(songId);
					songData.setRingtonePath(ringtonePath);
					songData.setDownloadpath(downloadPath);
					songData.setTitle(title);
					songData.setAlbum(album);
					songData.setArtist(artistName);
					songData.setDuration(len);
					songData.setPath(path);
					songData.setAlbumId(album_id);
					songData.setComposer(composer);
					songData.setImagpath(imagpath);
			
					
					listOfSongs.add(songData);
				}

			} catch (Exception e) {
			}

		return img;
		}

		@Override
		protected void onPostExecute(Bitmap msg1) {
		}

	}.execute(null ,null , null);
		return listOfSongs;
}
	/**
	 * Returns null when there is no artwork, when the descriptor cannot be opened or decoded, or
	 * when album_id is null.
	 */
	public static Bitmap getAlbumart(Context context, Long album_id) 
	{
	    Bitmap bm = null;
	    BitmapFactory.Options options = new BitmapFactory.Options();	    
	    try 
	    {
	        final Uri sArtworkUri = Uri
	            .parse("content://media/external/audio/albumart");

	        Uri uri = ContentUris.withAppendedId(sArtworkUri, album_id);
	        ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");

	        if (pfd != null) 
	        {
	            FileDescriptor fd = pfd.getFileDescriptor();
	            try 
	            {
	                bm = BitmapFactory.decodeFileDescriptor(fd,null,options);
	            } 
	            finally 
	            {
	                // Runs even when decoding throws, so the descriptor is released before the
	                // outer catch returns null.
	                pfd.close();
	            }
	        }
	    } 
	    catch (Error ee) {}
	    catch (Exception e) {}
	    return bm;
	}
	
	
	/**
	 * Decodes the launcher icon as the fallback artwork, returning null if decoding fails.
	 */
	public static Bitmap getDefaultAlbumArt(Context context) 
	{
	    Bitmap bm = null;
	    BitmapFactory.Options options = new BitmapFactory.Options();
	    try 
	    {
	        bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher, options);	       
	    } 
	    catch (Error ee) {}
	    catch (Exception e) {}
	    return bm;
	}
	
	/**
	 * Example: 3725000 ms gives sec 3725 % 60 = 5, min 62 % 60 = 2 and hour 1, so the result is
	 * "1:02:05". 65000 ms has hour 0 and gives "01:05".
	 */
	public static String getDuration(long milliseconds)
	{
		long sec = (milliseconds / 1000) % 60;
		long min = (milliseconds / (60 * 1000)) % 60;
		long hour = milliseconds / (60 * 60 * 1000);
		
		String s = (sec < 10) ? "0" + sec : "" + sec;
		String m = (min < 10) ? "0" + min : "" + min;
		// Hours are not zero-padded and are not wrapped, so 100 hours prints as "100:00:00".
		String h = "" + hour;
		
		String time = "";
		if(hour > 0)
			time = h + ":" + m + ":" + s;
		else
			time = m + ":" + s;
		
		return time;
	}
	
	public static boolean currentVersionSupportBigNotification() 
	{
	    int sdkVersion = Build.VERSION.SDK_INT;
	    // Expanded notification styles require API level 16 (Jelly Bean) or higher.
	    if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN)
	    {
	        return true;
	    }
	    return false;
	}

	public static boolean currentVersionSupportLockScreenControls() 
	{
	    int sdkVersion = Build.VERSION.SDK_INT;
	    // Checks for API level 14 (Ice Cream Sandwich) or higher.
	    if(sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    {
	        return true;
	    }
	    return false;
	}
}
