/*
 * Player screen: the four buttons call Controls, and after each tap, as well as at creation, the
 * screen reads the song at SONG_NUMBER of SongService.currentList(). It shows that song's title,
 * loads its picture with Picasso, and stores its id in the static selectSongID.
 */
package com.obnetra.privito;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privito.Controls;
import com.privito.MediaItem;
import com.privito.PlayerConstants;
import com.privito.SongService;
import com.squareup.picasso.Picasso;

/** The player screen: the current song's picture and title, with the player controls. */
public class playerActivity extends Activity implements View.OnClickListener {
	/** The id of the song that the player screen shows. */
	public static String selectSongID;

	private TextView title;
	private ImageView albumArt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		title = (TextView) findViewById(R.id.textNowPlaying);
		albumArt = (ImageView) findViewById(R.id.imageViewAlbumArt);
		findViewById(R.id.btnPlay).setOnClickListener(this);
		findViewById(R.id.btnPause).setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);
		findViewById(R.id.btnPrevious).setOnClickListener(this);
		showSong();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPlay:
			Controls.playControl(this);
			break;
		case R.id.btnPause:
			Controls.pauseControl(this);
			break;
		case R.id.btnNext:
			Controls.nextControl(this);
			break;
		// Any other id, which here can only be btnPrevious, steps back.
		default:
			Controls.previousControl(this);
			break;
		}
		// Controls.changeSong sets SONG_NUMBER before it messages the service, so the title read
		// here is already the new song. For example, next on row 1 of three shows row 2.
		showSong();
	}

	private void showSong() {
		// Throws if SONG_NUMBER is past the end of the current list, for example when that list is
		// empty.
		MediaItem song = SongService.currentList().get(PlayerConstants.SONG_NUMBER);
		selectSongID = song.getid();
		title.setText(song.getTitle());
		Picasso.with(this).load(song.getImagpath()).into(albumArt);
	}
}
