/*
 * Checks that the manifest makes BagItLaunchActivity the launcher of the package, and that this
 * activity starts the Unity game activity and then finishes.
 */
package com.dramevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BagItLaunchActivityTest
{
	@Test
	public void launcherStartsTheGameAndFinishes()
	{
		PackageManager oPackageManager = RuntimeEnvironment.getApplication().getPackageManager();
		Intent oLaunch = oPackageManager.getLaunchIntentForPackage("com.dramevel.bagit");
		assertEquals(BagItLaunchActivity.class.getName(), oLaunch.getComponent().getClassName());

		BagItLaunchActivity oActivity = Robolectric.buildActivity(BagItLaunchActivity.class, oLaunch).setup().get();
		Intent oStarted = shadowOf(oActivity).getNextStartedActivity();
		assertEquals(UnityPlayerActivity.class.getName(), oStarted.getComponent().getClassName());
		// The started intent must resolve through the package manager, so the game activity has to
		// be declared in the manifest, not just named.
		assertNotNull(oPackageManager.resolveActivity(oStarted, 0));
		assertTrue(oActivity.isFinishing());
	}
}
