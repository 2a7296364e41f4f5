/*
 * Stand-in for the in-app billing helper (billing is a service not rebuilt here): nothing is
 * bought, so no activity result is ever its to handle.
 */
package com.obnetra.privito.android.util;

import android.content.Intent;

public class IabHelper {

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
