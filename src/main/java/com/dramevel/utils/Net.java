/*
 * Static helpers that take the caller's current Activity and reach platform features with it. They
 * launch view, send and broadcast intents for links, stores and email, read and write whole text
 * files in app-private storage, report the SDK level and storage paths, and close a sub-activity
 * started under a shared request code. The only shared state is requestCode and lastActivity, both
 * read by CleanUp. Many methods catch and log failures, then return an empty string or do nothing
 * rather than throwing.
 */
package com.dramevel.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

public class Net
{
	/**
	 * Passed to finishActivity in CleanUp, so it only closes a sub-activity that was started for a
	 * result with this same code.
	 */
	public static int requestCode = 10001;
	/**
	 * When set and different from the Activity given to CleanUp, that earlier Activity's
	 * sub-activity is closed too, and the field is reset to null.
	 */
	public static Activity lastActivity = null;
	
	public static int APIVersion()
	{
		// Stays -1 only if reading SDK_INT throws an Error.
		int xReturn = -1;
		try
		{
			xReturn = Build.VERSION.SDK_INT;
		}   
		catch(Error e)
		{
			Log.i("APIVersion >> ", ">>> Error");
		}
		
		return xReturn;
	}
	
	
	public static void HideMenuBar(final Activity pActivity)
	{
		Log.i("HideMenuBar", "Trying to hide the menu bar...");
		// ICE_CREAM_SANDWICH is API 14, and below it the method only logs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			Log.i("HideMenuBar", "On ICS, hiding menu bar...");
			// System UI visibility must be changed on the UI thread, so the change is posted there
			// rather than run on the calling thread.
			pActivity.runOnUiThread(new Runnable() {

				public void run() {
					pActivity.getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
				}});
			
		}
		else
		{
			Log.i("HideMenuBar", "Not on ICS, not hiding menu bar...");
		}
		
		
	}
	
	public static void OpenURL(String pURL, final Activity pActivity)
	{
		// Fix up the raw string to be a usable Uri.
		Uri uri = Uri.parse( pURL );
		
		try {
		Intent oIntent = new Intent(Intent.ACTION_VIEW, uri);
					
		// The intent is started from the Application context, not the Activity, which requires
		// NEW_TASK, and NO_HISTORY keeps the opened page out of the back stack once the user
		// leaves it.
		oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		oIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		oIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		
		  pActivity.getApplication().startActivity(oIntent);
		  
		  
		} catch (Throwable e) {
			Log.i("OpenURL Error", e.getMessage());
		}
	}
	
	public static void OpenNookStore(String pActionURI, String pEAN, final Activity pActivity)
	{
		// The action string comes from the caller, and the product identifier travels in a fixed
		// extra key.
		Intent oIntent = new Intent();
		oIntent.setAction(pActionURI);
		
		oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		oIntent.putExtra("product_details_ean", pEAN);
		
		pActivity.getApplication().startActivity(oIntent);
	}
	
	public static void OpenSamsungStore(String pURL, final Activity pActivity)
	{
		// Fix up the raw string to be a usable Uri.
		Uri uri = Uri.parse( pURL );
		
		Intent oIntent = new Intent(Intent.ACTION_VIEW, uri);
		oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// If the target activity already sits in its task, CLEAR_TOP closes the activities above
		// it instead of stacking another copy.
		oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		pActivity.getApplication().startActivity(oIntent);
	}
	
	public static void OpenFuhuStore(String pBundleID, final Activity pActivity)
	{
		// This is sent as a broadcast, not an activity start, so any receiver registered for this
		// action handles it.
		Intent oIntent = new Intent("com.fuhu.fkappzone.SHOWAPP");
		oIntent.putExtra("id", pBundleID);
		oIntent.setFlags(0);
		pActivity.getApplication().sendBroadcast(oIntent);
	}
	
	public static void OpenStore(String pURL, final Activity pActivity)
	{
		// Fix up the raw string to be a usable Uri.
		Uri oURI = Uri.parse( pURL );
		
		Intent oIntent = new Intent(Intent.ACTION_VIEW, oURI);
		oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		pActivity.getApplication().startActivity(oIntent);
	}
	
	public static String GetOldData(final Activity pActivity)
	{
		String FILENAME = "profile0.txt";
		String xReturn = "";
		FileInputStream oFile;
		try
		{
			// A missing file raises FileNotFoundException, and the method prints its trace and
			// returns the empty string.
			oFile = pActivity.getApplicationContext().openFileInput(FILENAME);
			// The buffer is sized from the file's length, so a 12-byte file gives a 12-byte array,
			// and a single read call fills it. The bytes are decoded with the platform default
			// charset.
			long xFileLength = pActivity.getApplicationContext().getFileStreamPath(FILENAME).length();
		    byte[] aData = new byte[(int) xFileLength];
		    oFile.read(aData);
		    String xData = new String(aData);
		       
		    Log.i("FILE >> ", ">>> Found: " + aData.length + " :: " +xData);
		    
		    oFile.close();

		    xReturn = xData;
		    
		}   catch(Error e)   {
			Log.i("FILE >> ", ">>> Nothing Found");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return xReturn;
	}
	
	public static String GetLocalPlayerData(final Activity pActivity, String pFileName)
	{
		String xReturn = "";
		FileInputStream oFile;
		try
		{
			// Works like GetOldData but takes a caller-chosen file name and does not log the
			// contents.
			oFile = pActivity.getApplicationContext().openFileInput(pFileName);
			long xFileLength = pActivity.getApplicationContext().getFileStreamPath(pFileName).length();
		    byte[] aData = new byte[(int) xFileLength];
		    oFile.read(aData);
		    String xData = new String(aData);
		       
		    oFile.close();
		    
		    xReturn = xData;
		}   catch(Error e)   {
			Log.i("FILE >> ", ">>> Nothing Found");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		    
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return xReturn;
	}
	
	public static void SetLocalPlayerData(final Activity pActivity, String pFileName, String pData)
	{
		try {

			// This is the same app-private directory that openFileInput reads from, so
			// GetLocalPlayerData with the same name returns what is written here.
			File oFile = new File(pActivity.getApplicationContext().getFilesDir(), pFileName);
			// FileWriter without append mode truncates the file, so it ends up holding exactly
			// pData, and try-with-resources closes it even when the write fails.
			try (FileWriter writer = new FileWriter(oFile)) {
				writer.append(pData);
				writer.flush();
			}

		} catch (IOException e) {

			e.printStackTrace( );

		}
	}
	
	public static String GetLocalPath(final Activity pActivity)
	{
		String xReturn = "";
		try {
			xReturn = pActivity.getApplicationContext().getFilesDir().getAbsolutePath();
		}   catch(Error e)   {
			Log.i("GetLocalPath >> ", ">>> Error");
		}
		
		return xReturn;
	}
	
	public static String GetExternalPath(final Activity pActivity)
	{
		String xReturn = "";
		try {
			
			String state = Environment.getExternalStorageState();
			
			// A read-only mount still yields a path, while any other state leaves the empty
			// string.
			if (Environment.MEDIA_MOUNTED.equals(state) ||
			    Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
			{
				xReturn = Environment.getExternalStorageDirectory().getAbsolutePath();
				if( xReturn.length() > 0 )
				{
					// For example, a root of "/storage/emulated/0" becomes
					// "/storage/emulated/0/Android/data/<package>/files/", ending in a slash.
					xReturn += "/Android/data/" + pActivity.getApplicationContext().getPackageName() + "/files/";
				}
			}
			else
			{
				Log.i("GetExternalPath >> ", ">>> External Data Not Availible");
			}
			
			
		}   catch(Error e)   {
			Log.i("GetExternalPath >> ", ">>> Error");
		}
		
		return xReturn;
	}
	
	
	public static void OpenEmail(String pTo, String pSubject, String pBody, Activity pActivity)
	{
		try{
			
			Log.i(">> OpenEmail", "Trying To Show Email");
			
		    Intent oIntent = new Intent(Intent.ACTION_SEND);

		    oIntent.setType("text/plain");    	
		    
		    String[] aTo = {pTo, ""};	        
		    
		    oIntent.putExtra(Intent.EXTRA_EMAIL, aTo);
		    oIntent.putExtra(Intent.EXTRA_SUBJECT, pSubject);
		    oIntent.putExtra(Intent.EXTRA_TEXT, pBody);
		        
		    // The chooser lets the user pick the mail app, and because it starts from the Activity
		    // no NEW_TASK flag is needed.
		    pActivity.startActivity(Intent.createChooser(oIntent, "Email:"));
		        
		} catch (Throwable e) {
			Log.i("OpenEmail : Unexception exception", e.getMessage());
		}
	}
	
	public static void OpenEmailURL(String pTo, String pSubject, String pBody, final Activity pActivity)
	{
		try{
			
			// Subject and body are percent-encoded so that spaces, "&" and "?" cannot break the
			// query, while pTo is inserted unencoded.
			String xURL = "mailto:" + pTo + "?subject=" + Uri.encode(pSubject) + "&body=" + Uri.encode(pBody);
			// Fix up the raw string to be a usable Uri.
			Uri uri = Uri.parse( xURL );
			
		    Intent oIntent = new Intent(Intent.ACTION_VIEW, uri);
						
			oIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			oIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			oIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			
			 pActivity.getApplication().startActivity(oIntent);
		  
		   } catch (Throwable e) {
				Log.i("OpenEmailURL : Unexception exception", e.getMessage());
		}
	}
	
	public static void CleanUp(final Activity pActivity)
	{
		
		Log.i("NET >> ", "CLAEN START");
		
		try {
			Log.i("NET >> ", "TRYING TO CLEAN");
		
			// The current Activity's sub-activity is closed in every case, and an earlier
			// remembered Activity is closed first only if it differs.
			if (lastActivity != null && lastActivity != pActivity)
			{
				Log.i("NET >> ", "CLEANING LAST");
				lastActivity.finishActivity(requestCode);
				lastActivity = null;
			}
			
			pActivity.finishActivity(requestCode);
		}   catch(Error e)   {
			Log.i("NET >> ", "FAIL ON CLEAN");
		}
		finally{
			Log.i("NET >> ", "CLEANED");
		}
		
	}
}
