/*
 * Robolectric tests of UtilFunctions: duration formatting, service detection through a shadowed
 * ActivityManager, album art with and without a media content provider, a failing web-service
 * call, the recent-history list, and Android version checks. Most tests first call launch() from
 * AppTest and use the Context it returns. AlbumArtProvider is registered only in the test that
 * needs it, and it reports through a static flag when its file descriptor is closed.
 */
package com.obnetra.privito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.privito.MediaItemRecent;
import com.privito.SongService;
import com.privito.UtilFunctions;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class UtilFunctionsTest extends AppTest {

	@Test
	public void recentFillsWithTheUsersHistory() {
		launch();
		// RecentLIst is static, so it is cleared before the call; otherwise entries left by
		// another test could change the size waited for below.
		UtilFunctions.RecentLIst.clear();
		List<MediaItemRecent> recent = UtilFunctions.Recent("", "7");
		// The size is polled through a lambda rather than checked at once, since the list only
		// reaches two entries after Recent has returned.
		waitFor(() -> recent.size() == 2);
		assertEquals("Deep Aarti", recent.get(0).getTitle());
		assertEquals("Evening Bhajan", recent.get(1).getTitle());
	}

	@Test(expected = IOException.class)
	public void aFailedWebServiceCallThrows() throws IOException {
		launch();
		// The call name matches none that StubServer handles, and its default case answers 404, so
		// the expected IOException must come from that failed reply.
		webservice.invokeHelloWorldWS("{}", "wsNoSuchCall", "json");
	}

	@Test
	public void durationsPadMinutesAndSecondsButNotHours() {
		// Sub-second time is dropped: 999 ms gives 0 s, so "00:00"; 65000 ms gives 1 min 5 s, so
		// "01:05"; 3723000 ms gives 1 h 2 min 3 s, so "1:02:03", with the hour not zero-padded.
		assertEquals("00:00", UtilFunctions.getDuration(999));
		assertEquals("01:05", UtilFunctions.getDuration(65000));
		assertEquals("1:02:03", UtilFunctions.getDuration(3723000));
	}

	@Test
	public void aServiceRunsOnlyWhenTheHostListsIt() {
		Context context = launch();
		assertFalse(UtilFunctions.isServiceRunning(SongService.class.getName(), context));
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(context, SongService.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(running));
		assertTrue(UtilFunctions.isServiceRunning(SongService.class.getName(), context));
		// Only the full class name matches the listed ComponentName, so the simple name
		// "SongService" is not found.
		assertFalse(UtilFunctions.isServiceRunning("SongService", context));
	}

	@Test
	public void albumArtFallsBackToTheLauncherIcon() {
		Context context = launch();
		// No provider is registered for the media store yet, so album id 11 yields null; the
		// default art is still a real bitmap, 48 pixels wide here.
		assertNull(UtilFunctions.getAlbumart(context, 11L));
		assertEquals(48, UtilFunctions.getDefaultAlbumArt(context).getWidth());
	}

	/** The media store's album art, served from one picture; it notes when that file is closed. */
	public static class AlbumArtProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance, so the test can only reach the
		 * flag through the class; it is reset before each use.
		 */
		static boolean closed;

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			try {
				// The path is relative to the working directory, so tests must run from the
				// project root. The close listener is posted through a main-looper Handler, so it
				// only runs once that looper is advanced.
				return ParcelFileDescriptor.open(new File("stubs/server/stubserver/files/cat1.png"),
						ParcelFileDescriptor.MODE_READ_ONLY, new Handler(Looper.getMainLooper()), e -> closed = true);
			} catch (IOException e) {
				// openFile may only throw FileNotFoundException, so any IOException from opening
				// is rethrown as one with the same message.
				throw new FileNotFoundException(e.getMessage());
			}
		}

		/**
		 * Only openFile serves data; the remaining operations return null or 0.
		 */
		@Override
		public boolean onCreate() { return true; }
		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override
		public String getType(Uri uri) { return null; }
		@Override
		public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override
		public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void albumArtClosesTheFileItOpens() {
		Context context = launch();
		// Registering under the "media" authority makes media store URIs resolve to this provider.
		Robolectric.setupContentProvider(AlbumArtProvider.class, "media");
		AlbumArtProvider.closed = false;
		assertNotNull(UtilFunctions.getAlbumart(context, 11L));
		// Runs the close callback queued on the main looper; without this, closed stays false even
		// after the descriptor has been closed.
		advance(0);
		assertTrue(AlbumArtProvider.closed);
	}

	@Test
	public void thisAndroidHasBigNotificationsAndLockScreenControls() {
		assertTrue(UtilFunctions.currentVersionSupportBigNotification());
		assertTrue(UtilFunctions.currentVersionSupportLockScreenControls());
	}
}
