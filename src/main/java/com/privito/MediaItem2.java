package com.privito;

/** A song of the user's recommendations. */
public class MediaItem2 extends MediaItem {
}
