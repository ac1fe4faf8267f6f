package com.dramevel.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class BagItLaunchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Create the separate Unity game activity intent.
		Intent BagItUnityGameIntent = new Intent(BagItLaunchActivity.this, UnityPlayerActivity.class);
		// Start the Unity game activity and finish the initial activity.
		startActivity(BagItUnityGameIntent);
		// Finishing here removes this launcher from the back stack, so Back from the game does not
		// return to an empty screen.
		finish();
	}
	
	
}
