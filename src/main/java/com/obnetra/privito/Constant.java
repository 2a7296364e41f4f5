package com.obnetra.privito;

/**
 * Holds app-wide state in a static field, shared by every screen of the process.
 */
public class Constant {
	/** True until the home screen has shown its opening interstitial; Home_screen clears it. */
	public static boolean interstialAdFlag = true;
}
