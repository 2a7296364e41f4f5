/*
 * Robolectric tests of the home screen against the stub web service. They cover the category grid
 * and its pictures, an empty grid when the server is down, and the opening interstitial followed
 * by the fetched banner that replaces the ad view. They also cover paid status, tile taps that
 * open a category, sharing, in-app toasts and analytics log lines. A loaded picture is told apart
 * by its drawable's width, and background fetches are awaited with waitFor.
 */
package com.obnetra.privito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privito.PlayerConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class HomeScreenTest extends AppTest {

	/** The placeholder is 48 wide; the stub's pictures are 96 and its banner 320. */
	static boolean showsPicture(ImageView view, int width) {
		// Compares widths only: for example, a tile reads 48 until the stub's 96-wide picture
		// arrives. A missing drawable would throw here.
		return view.getDrawable().getIntrinsicWidth() == width;
	}

	static void tapTile(GridView grid, int index) {
		// Builds a fresh tile view from the adapter and clicks its image, so the click handler
		// under test is the one getView attaches, not one on a laid-out grid child.
		grid.getAdapter().getView(index, null, grid).findViewById(R.id.image).performClick();
	}

	@Test
	public void gridShowsTheStubsCategoriesWithTheirPictures() {
		GridView grid = launchHome();
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Stavan", ((Map<?, ?>) grid.getAdapter().getItem(1)).get("TAG_cat_name"));
		// An invisible progress bar shows that loading has finished.
		assertEquals(View.INVISIBLE, launcher.get().findViewById(R.id.progressBar1).getVisibility());
		ImageView tile = (ImageView) grid.getAdapter().getView(0, null, grid);
		// Moving the clock 50 ms each round lets the queued picture load deliver.
		waitFor(() -> showsPicture(tile, 96), 50);
	}

	@Test
	public void withTheServerDownTheGridIsEmpty() {
		// The field is nulled so that the @After stop is skipped.
		server.stop();
		server = null;
		GridView grid = launch().findViewById(R.id.gv_home);
		// The adapter is set, with no rows, even when the fetch fails.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(0, grid.getAdapter().getCount());
	}

	@Test
	public void firstInterstitialThenTheFetchedBannerTakesTheAdsPlace() {
		launchHome();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// Moving the clock just over one second dismisses the wait dialog.
		advance(1100);
		assertFalse(wait.isShowing());
		ImageView banner = launcher.get().findViewById(R.id.localads);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(View.GONE, launcher.get().findViewById(R.id.adView).getVisibility());
		waitFor(() -> showsPicture(banner, 320), 50);
		banner.performClick();
		Intent opened = shadowOf(launcher.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/offer", opened.getDataString());

		// A second launch must show no new dialog, because the first launch cleared
		// Constant.interstialAdFlag.
		int dialogs = ShadowDialog.getShownDialogs().size();
		SplashActivity later = launch();
		assertEquals(View.VISIBLE, later.findViewById(R.id.localads).getVisibility());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void anyStatusButFreeRemovesTheAdView() {
		PlayerConstants.StAtUs = "paid";
		LinearLayout ads = launch().findViewById(R.id.adsContainer);
		assertNull(ads.findViewById(R.id.adView));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void freeUsersFirstTileGoesThroughAnInterstitialTheSecondOpensAtOnce() {
		// With the opening interstitial off, the tap on tile 1 starts its category at once. A
		// later tap on tile 0 starts nothing until the clock moves past a second.
		Constant.interstialAdFlag = false;
		GridView grid = launchHome();
		tapTile(grid, 1);
		Intent category = shadowOf(launcher.get()).getNextStartedActivity();
		assertEquals("Stavan", category.getStringExtra("categoryName"));
		assertEquals("2", category.getStringExtra("categoryId"));
		// The Position extra is the tapped index.
		assertEquals(1, category.getIntExtra("Position", -1));

		tapTile(grid, 0);
		assertNull(shadowOf(launcher.get()).getNextStartedActivity());
		advance(1100);
		assertEquals("1", shadowOf(launcher.get()).getNextStartedActivity().getStringExtra("categoryId"));
	}

	@Test
	public void shareSendsTheSentenceAndAppLink() {
		SplashActivity activity = launch();
		shadowOf(activity).clickMenuItem(0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The text is the share sentence, then a newline and a space, then the app link.
		assertEquals(PlayerConstants.shareSentance + "\n " + PlayerConstants.AppLink,
				sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void inAppCallbacksShowTheirToasts() {
		// The home fragment is whatever fragment sits in container_body.
		Home_screen home = (Home_screen) launch().getSupportFragmentManager()
				.findFragmentById(R.id.container_body);
		home.onPurchaseError("privito_oct", "refused");
		assertEquals("Purchase Error", ShadowToast.getTextOfLatestToast());
		home.onAlreadyPurchased("privito_oct");
		assertEquals("Item already Purchased.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clicksAndTheHomeScreensResumeReportToAnalytics() {
		// The fragment's resume logs the screen hit, and this click logs the event. The log text
		// is searched because trackEvent writes "category / action / label".
		launch().findViewById(R.id.btn_favourites).performClick();
		String hits = ShadowLog.getLogsForTag("Analytics").toString();
		assertTrue(hits, hits.contains("screen Home Activity"));
		assertTrue(hits, hits.contains("event Favourite Button / Click"));
	}
}
