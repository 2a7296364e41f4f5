package com.obnetra.privito.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privito.MediaItem;
import com.privito.PlayerConstants;
import com.privito.SongService;

import java.util.List;

/**
 * A list view of one of PlayerConstants' song lists, each row the song's title and artist; a tap
 * plays the song. UtilFunctions fills the list from a background thread after returning it, so
 * the rows shown are counted on the main thread, where the list is checked for more four times a
 * second until stop().
 */
class SongListAdapter extends BaseAdapter implements Runnable,
		AdapterView.OnItemClickListener {
	final ListView listView;
	/**
	 * Not copied: the adapter reads the same list object that UtilFunctions keeps filling.
	 */
	private final List<? extends MediaItem> songs;
	private final String whichLIST;
	/**
	 * The row count reported to the ListView; it changes only on the main thread, just before a
	 * notify.
	 */
	private int shown;

	SongListAdapter(Context context, List<? extends MediaItem> songs,
			String whichLIST) {
		this.songs = songs;
		this.whichLIST = whichLIST;
		listView = new ListView(context);
		listView.setAdapter(this);
		listView.setOnItemClickListener(this);
		// Counts the rows at once and starts the 250 ms polling, which goes on until stop().
		run();
	}

	@Override
	public void run() {
		// Notifies only when the size changes; a list that keeps its size but changes its items is
		// not redrawn.
		if (songs.size() != shown) {
			shown = songs.size();
			notifyDataSetChanged();
		}
		listView.postDelayed(this, 250);
	}

	void stop() {
		listView.removeCallbacks(this);
	}

	@Override
	public int getCount() {
		// Gives the count last taken on the main thread, not songs.size(), which a background fill
		// may already have moved on.
		return shown;
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_list_item_2, parent, false);
		}
		MediaItem song = songs.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(song
				.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(song
				.getArtist());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Sets the list and the row before the service starts, because the service reads both when
		// it starts.
		PlayerConstants.whichLIST = whichLIST;
		PlayerConstants.SONG_NUMBER = position;
		Context context = parent.getContext();
		context.startService(new Intent(context, SongService.class));
	}
}
