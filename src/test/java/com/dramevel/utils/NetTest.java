/*
 * Tests the static helpers of Net with a real Robolectric activity: opening links, stores and mail
 * through intents, saving player data to files, reporting storage paths and finishing child
 * activities. Started activities and broadcasts are read back from the shadows instead of being
 * launched. Net keeps static state in requestCode and lastActivity, which the clean-up test sets
 * by hand before it calls CleanUp.
 */
package com.dramevel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetTest
{
	/** The game's activity, recording the request codes whose children it is told to finish. */
	public static class GameActivity extends UnityPlayerActivity
	{
		/**
		 * Kept in call order; super is still called so finishing works as usual.
		 */
		final List<Integer> finishedRequestCodes = new ArrayList<Integer>();

		@Override
		public void finishActivity(int pRequestCode)
		{
			finishedRequestCodes.add(pRequestCode);
			super.finishActivity(pRequestCode);
		}
	}

	/**
	 * Built for each test instance, so each test starts with a new activity and an empty list.
	 */
	private final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
	private final ShadowApplication app = shadowOf(game.getApplication());

	@Test
	public void apiVersionIsTheDevicesSdk()
	{
		assertEquals(35, Net.APIVersion());
	}

	@Test
	public void hideMenuBarHidesTheStatusBar()
	{
		Net.HideMenuBar(game);
		assertEquals(View.STATUS_BAR_HIDDEN, game.getWindow().getDecorView().getSystemUiVisibility());
	}

	@Test
	public void openUrlViewsThePageAndLogsWhenNothingCanShowIt()
	{
		Net.OpenURL("https://example.com/bagit", game);
		Intent oIntent = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, oIntent.getAction());
		assertEquals("https://example.com/bagit", oIntent.getDataString());
		// The whole flag word is compared, so any flag Net adds or drops fails this check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY, oIntent.getFlags());
		assertTrue(oIntent.hasCategory(Intent.CATEGORY_BROWSABLE));

		// With checking on, Robolectric throws ActivityNotFoundException for an intent that
		// nothing resolves, and no browser is installed here. The second call therefore has to
		// catch that exception and log under the tag "OpenURL Error".
		app.checkActivities(true);
		Net.OpenURL("https://example.com/bagit", game);
		assertFalse(ShadowLog.getLogsForTag("OpenURL Error").isEmpty());
	}

	@Test
	public void storesAreOpenedByUrlByActionAndByBroadcast()
	{
		Net.OpenStore("market://details?id=com.dramevel.bagit", game);
		Intent oIntent = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, oIntent.getAction());
		assertEquals("market://details?id=com.dramevel.bagit", oIntent.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, oIntent.getFlags());

		// This store's intent carries the caller's action and the EAN as an extra, with no data
		// URI.
		Net.OpenNookStore("com.example.store.DETAILS", "2940000000001", game);
		oIntent = app.getNextStartedActivity();
		assertEquals("com.example.store.DETAILS", oIntent.getAction());
		assertNull(oIntent.getData());
		assertEquals("2940000000001", oIntent.getStringExtra("product_details_ean"));

		Net.OpenFuhuStore("com.dramevel.bagit", game);
		// This store is reached by broadcast, not by starting an activity; index 0 is the only
		// broadcast this test sends.
		oIntent = app.getBroadcastIntents().get(0);
		assertEquals("com.fuhu.fkappzone.SHOWAPP", oIntent.getAction());
		assertEquals("com.dramevel.bagit", oIntent.getStringExtra("id"));
	}

	@Test
	public void emailOpensAChooserOrAMailtoLink()
	{
		Net.OpenEmail("help@example.com", "Hi", "Body", game);
		Intent oChooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, oChooser.getAction());
		Intent oSend = oChooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, oSend.getAction());
		assertEquals("text/plain", oSend.getType());
		// The address list has a second, empty entry, and the assertion pins it too.
		assertArrayEquals(new String[] {"help@example.com", ""}, oSend.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Hi", oSend.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Body", oSend.getStringExtra(Intent.EXTRA_TEXT));

		Net.OpenEmailURL("help@example.com", "Hi", "Body", game);
		Intent oView = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, oView.getAction());
		// The subject and body here need no escaping, so this does not show whether Net encodes
		// them.
		assertEquals("mailto:help@example.com?subject=Hi&body=Body", oView.getDataString());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY, oView.getFlags());
	}

	@Test
	public void playerDataIsSavedPerFileReplacedAndMissingReadsEmpty()
	{
		Net.SetLocalPlayerData(game, "player1.txt", "level=3");
		Net.SetLocalPlayerData(game, "player2.txt", "level=7");
		// Writing player1.txt a second time replaces its text rather than appending to it.
		Net.SetLocalPlayerData(game, "player1.txt", "level=4");
		assertEquals("level=4", Net.GetLocalPlayerData(game, "player1.txt"));
		assertEquals("level=7", Net.GetLocalPlayerData(game, "player2.txt"));
		// A file that was never written reads as an empty string, not null.
		assertEquals("", Net.GetLocalPlayerData(game, "never_saved.txt"));

		assertEquals("", Net.GetOldData(game));
		// GetOldData reads the file profile0.txt: it gives empty until that file is written, then
		// its text.
		Net.SetLocalPlayerData(game, "profile0.txt", "old save");
		assertEquals("old save", Net.GetOldData(game));
	}

	@Test
	public void pathsAreTheFilesDirAndTheExternalFilesDirWhenMounted()
	{
		assertEquals(game.getFilesDir().getAbsolutePath(), Net.GetLocalPath(game));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The external path ends with a slash, unlike the local path.
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.dramevel.bagit/files/",
				Net.GetExternalPath(game));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed, the path is an empty string.
		assertEquals("", Net.GetExternalPath(game));
	}

	@Test
	public void cleanUpFinishesTheChildrenOpenedForResult()
	{
		GameActivity oLast = Robolectric.buildActivity(GameActivity.class).setup().get();
		// requestCode and lastActivity are static in Net, so the test sets them itself. CleanUp
		// finishes that code on the last activity and on the one passed, then clears lastActivity.
		Net.requestCode = 10001;
		Net.lastActivity = oLast;
		Net.CleanUp(game);
		assertEquals(Arrays.asList(10001), oLast.finishedRequestCodes);
		assertEquals(Arrays.asList(10001), game.finishedRequestCodes);
		assertNull(Net.lastActivity);

		Net.lastActivity = game;
		Net.CleanUp(game);
		// When the last activity is the one passed, it is finished once, not twice: its list grows
		// from one 10001 to two.
		assertEquals(Arrays.asList(10001, 10001), game.finishedRequestCodes);
	}
}
