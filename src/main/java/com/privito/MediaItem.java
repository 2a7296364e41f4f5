/*
 * Plain holder for one song's details. SongService plays getPath(), the song lists show the title
 * and artist, and the player screen loads getImagpath() and records getid(). The subclasses add
 * nothing; they only mark which list a song came from.
 */
package com.privito;

/** One song of a list that UtilFunctions fetches from the web service. */
public class MediaItem {
	/**
	 * Every string field starts null until it is set. The id is a string (the tests expect "202"),
	 * while duration and album id are longs.
	 */
	private String id, title, artist, album, composer, path, downloadpath,
			ringtonePath, imagpath;
	private long duration, albumId;

	public String getid() {
		return id;
	}

	public void setid(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setComposer(String composer) {
		this.composer = composer;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}

	public void setRingtonePath(String ringtonePath) {
		this.ringtonePath = ringtonePath;
	}

	public String getImagpath() {
		return imagpath;
	}

	public void setImagpath(String imagpath) {
		this.imagpath = imagpath;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}
}
