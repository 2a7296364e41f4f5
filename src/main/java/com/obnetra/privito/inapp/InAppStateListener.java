package com.obnetra.privito.inapp;

/** What in-app billing reports back to the screen that started it. */
public interface InAppStateListener {
	/**
	 * Set-up and inventory results carry no item id; purchase results name the in-app item.
	 */
	void onInAppInitialiseError();

	void onInAppInitialiseSuccess();

	void onQueryInventryCompleted();

	void onQueryInventryError(String message);

	void onAlreadyPurchased(String inappItemID);

	void onItemNotPurchased(String inappItemID);

	void onPurchaseSuccessfull(String inappItemID);

	void onPurchaseError(String inappItemID, String message);
}
