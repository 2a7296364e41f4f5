/*
 * Shows one category's songs. The title comes from the categoryName extra, and
 * PlayerConstants.SONGS_LIST is replaced by UtilFunctions' list for the categoryId extra and the
 * user. The list is shown through SongListAdapter under the tag "ListOne", which
 * SongService.currentList maps to SONGS_LIST.
 */
package com.obnetra.privito.activity;

import android.app.Activity;
import android.os.Bundle;

import com.privito.PlayerConstants;
import com.privito.UtilFunctions;

/** The songs of the category that a home screen tile names. */
public class FragmentRecommandationActivity extends Activity {
	private SongListAdapter songs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("categoryName"));
		PlayerConstants.SONGS_LIST.clear();
		PlayerConstants.SONGS_LIST = UtilFunctions.categorywiseSongs(getIntent()
				.getStringExtra("categoryId"), PlayerConstants.userId);
		songs = new SongListAdapter(this, PlayerConstants.SONGS_LIST, "ListOne");
		setContentView(songs.listView);
	}

	@Override
	protected void onDestroy() {
		// Removes the adapter's repeating recount; otherwise it keeps rescheduling itself on the
		// list view after the screen is gone.
		songs.stop();
		super.onDestroy();
	}
}
