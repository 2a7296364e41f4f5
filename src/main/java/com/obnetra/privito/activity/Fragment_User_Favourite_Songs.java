/*
 * Shows one of two shared song lists, chosen by PlayerConstants.fav: the recommendations as
 * "ListTwo" when fav is 0, or the favourites as "ListFav" for any other value. The tag is what
 * SongService.currentList uses to find the list a tapped row plays from.
 */
package com.obnetra.privito.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privito.PlayerConstants;

/** The recommended songs (PlayerConstants.fav 0) or the user's favourites (fav 1). */
public class Fragment_User_Favourite_Songs extends Fragment {
	private SongListAdapter songs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (PlayerConstants.fav == 0) {
			songs = new SongListAdapter(getActivity(),
					PlayerConstants.SONGS_LIST2, "ListTwo");
		} else {
			songs = new SongListAdapter(getActivity(),
					PlayerConstants.SONGS_LISTfav, "ListFav");
		}
		return songs.listView;
	}

	@Override
	public void onDestroyView() {
		// Ends the adapter's quarter-second recount when the view is torn down.
		songs.stop();
		super.onDestroyView();
	}
}
