/*
 * Robolectric tests of the three song lists: recommendations and favourites, which the home
 * buttons show in container_body, and a category opened from a home tile. Each test waits for the
 * stub's songs to arrive, reads row titles from freshly built row views, then taps a row. It
 * checks that SongService was started with the list tag and row set in PlayerConstants. tapPlays
 * and openCategory are shared with PlaybackTest.
 */
package com.obnetra.privito;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obnetra.privito.activity.FragmentRecommandationActivity;
import com.privito.PlayerConstants;
import com.privito.SongService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SongListsTest extends AppTest {

	static ListView waitForSongs(ListView list, int count) {
		// Songs arrive after the list is shown, so each round moves the clock 50 ms to run the
		// adapter's recount until the count matches.
		waitFor(() -> list.getAdapter().getCount() == count, 50);
		return list;
	}

	static String title(ListView list, int row) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(android.R.id.text1))
				.getText().toString();
	}

	/** Taps the row, checks that the player service was started on it from that list, and gives its intent. */
	static Intent tapPlays(ListView list, int row, String whichLIST) {
		// performItemClick reaches SongListAdapter.onItemClick with the row as its position.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		assertEquals(whichLIST, PlayerConstants.whichLIST);
		assertEquals(row, PlayerConstants.SONG_NUMBER);
		// Robolectric records the startService call instead of running the service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SongService.class.getName(), started.getComponent().getClassName());
		return started;
	}

	/** The list that the button puts into container_body (support fragments wrap their view). */
	private ListView shownList(int button) {
		launch().findViewById(button).performClick();
		// Runs the fragment transaction that the button committed.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) ((ViewGroup) launcher.get().getSupportFragmentManager()
				.findFragmentById(R.id.container_body).getView()).getChildAt(0);
	}

	@Test
	public void recommendationsListTheRecommendedSongs() {
		ListView list = waitForSongs(shownList(R.id.btn_recommandationlist), 3);
		assertEquals("Evening Bhajan", title(list, 0));
		assertEquals("Deep Aarti", title(list, 2));
		tapPlays(list, 2, "ListTwo");
	}

	@Test
	public void favouritesListTheSignedInUsersFavourites() {
		// Stores UserId 7 in Home_screen's preference file before launch, so the favourites button
		// has a signed-in user.
		RuntimeEnvironment.getApplication().getSharedPreferences(Home_screen.MY_PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putString("UserId", "7").commit();
		ListView list = waitForSongs(shownList(R.id.btn_favourites), 2);
		assertEquals("Shanti Stavan", title(list, 0));
		tapPlays(list, 1, "ListFav");
	}

	/** Opens the category screen that the home screen started, and waits for its three songs. */
	static ListView openCategory(SplashActivity home) {
		FragmentRecommandationActivity category = Robolectric.buildActivity(FragmentRecommandationActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// setContentView with a bare list view makes it the first child of android.R.id.content.
		return waitForSongs((ListView) ((ViewGroup) category.findViewById(android.R.id.content)).getChildAt(0), 3);
	}

	@Test
	public void aTileOpensItsCategorysSongs() {
		Constant.interstialAdFlag = false;
		HomeScreenTest.tapTile(launchHome(), 1);
		ListView list = openCategory(launcher.get());
		// The activity's title comes from the categoryName extra.
		assertEquals("Stavan", ((Activity) list.getContext()).getTitle());
		assertEquals("Mangal Stavan", title(list, 2));
		tapPlays(list, 0, "ListOne");
	}
}
