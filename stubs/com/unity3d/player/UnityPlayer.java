// Stand-in for the Unity engine, which loads this plug-in in the game: a message that the game's
// script would get is logged here instead, with the tag "UnityPlayer".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String pObject, String pMethod, String pMessage)
	{
		Log.i("UnityPlayer", pObject + "." + pMethod + ": " + pMessage);
	}
}
