package com.privito;

/** A song of the user's favourites. */
public class MediaItemfav extends MediaItem {
}
