/*
 * Bridges a Unity game to the Amazon in-app purchasing library. Init registers one shared
 * AmazonObserver and asks for item data for the given SKUs. Purchase starts a purchase and stores
 * its request id in the observer's static map, so the later response can be matched back to its
 * SKU. All results arrive asynchronously through the observer, which forwards them to the Unity
 * object named here; Init must therefore run before Purchase.
 */
package com.dramevel.bagit.billing;

import android.app.Activity;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Set;

public class Amazon
{

	public static final String UNITY_OBJECT 		= "AmazonIAPManager";
	public static final String UNITY_EVENT_ITEMDATA 	= "onItemDataResponse";
	public static final String UNITY_EVENT_PURCHASED 	= "onPurchaseResponse";
	public static final String UNITY_EVENT_PURCHASEUPDATE 	= "onPurchaseUpdatesResponse";
	
	/**
	 * Replaced on every Init call; it is also the instance registered with PurchasingManager.
	 */
	public static AmazonObserver observer;
	
    /**
     * Registers the observer and initiates a request to get item data for the given SKUs.
     * The observer then checks for the user's purchase updates.
     */
    public static void Init(Activity pActivity, String[] pSKUs) 
    {
    	Log.i("Amazon","Init");
    	try
    	{
    		// A set drops repeated SKUs, so passing {"a","a"} requests item data for "a" once.
    		Set<String> skus = new HashSet<String>();
    		observer = new AmazonObserver(pActivity);
    		PurchasingManager.registerObserver(observer);
    		
	    	for(int i = 0; i < pSKUs.length; i++)
	    	{
	    		skus.add(pSKUs[i]);
	    	}
	    	//Gets item data
	        PurchasingManager.initiateItemDataRequest(skus);

    	}
    	catch(Throwable e)
    	{
    		Log.i("Amazon Init Error",e.getMessage());
    	}

    }
    
    public static void Purchase(String pSKU)
	{
    	Log.i("Amazon","Purchase");
    	try
    	{
           //Purchase item specified by the user. 
	 	    String requestId = PurchasingManager.initiatePurchaseRequest(pSKU);
	 	    // The observer reads and removes this entry when the matching purchase response
	 	    // arrives.
	 	    AmazonObserver.requestIds.put(requestId, pSKU);
    	}
    	catch(Throwable e)
    	{
    		Log.i("Amazon Purchase Error",e.getMessage());
    		// Status "4" lies outside the 0 to 3 codes the observer sends, and carries no ":sku"
    		// suffix.
    		UnityPlayer.UnitySendMessage(UNITY_OBJECT, UNITY_EVENT_PURCHASED,"4");
    	}

    }
    
}
