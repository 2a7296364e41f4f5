/*
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt here): on the main
 * thread, a loaded ad is reported a moment after loadAd, and its closing a moment after show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	static final long MOMENT_MS = 500;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				listener.onAdLoaded();
			}
		}, MOMENT_MS);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Unlike the real ad, this reports a close even if nothing loaded.
	 */
	public void show() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onAdClosed();
			}
		}, MOMENT_MS);
	}
}
