/*
 * Receives the purchasing callbacks and turns each one into a colon-separated string for the Unity
 * object named in Amazon: a leading status code followed by SKUs. The item-data callback then asks
 * for purchase updates from the beginning. So after Init, Unity first gets an item-data message
 * and then a purchase-updates message. The static requestIds map is filled by Amazon.Purchase and
 * emptied entry by entry here as purchase responses arrive.
 */
package com.dramevel.bagit.billing;

import android.app.Activity;
import android.util.Log;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AmazonObserver extends BasePurchasingObserver 
{
	/**
	 * Maps a purchase request id to the SKU it was started for.
	 */
	public static Map<String, String> requestIds = new HashMap<String, String>();
	
    public AmazonObserver(Activity activity) {
        super(activity);
    }
    
    
    @Override
    public void onItemDataResponse(ItemDataResponse itemDataResponse) {
        Log.i("AmazonObserver","onItemDataResponse");
        final ItemDataResponse.ItemDataRequestStatus oStatus = itemDataResponse.getItemDataRequestStatus();
        // Here "1" means not FAILED and "0" means FAILED, the reverse of the purchase codes, where
        // "0" is success.
        String xReturn = "1";
        if(oStatus == ItemDataResponse.ItemDataRequestStatus.FAILED)
        {
        	xReturn = "0";
        }
        
        final Map<String, Item> aItemData = itemDataResponse.getItemData();
        // A result with SKUs a and b becomes "1:a:b", listed in the map's iteration order.
        for (Map.Entry<String, Item> oKVP: aItemData.entrySet()) {
            Item oItem = oKVP.getValue();
            xReturn += ":" + oItem.getSku();
        }
        UnityPlayer.UnitySendMessage(Amazon.UNITY_OBJECT, Amazon.UNITY_EVENT_ITEMDATA,xReturn);
        
        // Chaining the request here makes the purchase-updates query always follow the item-data
        // reply.
        PurchasingManager.initiatePurchaseUpdatesRequest(Offset.BEGINNING);
    }

    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
        Log.i("AmazonObserver","onPurchaseResponse");
        // A status outside the switch keeps this empty, so Unity receives just ":sku".
        String xReturn = "";
        final PurchaseResponse.PurchaseRequestStatus oStatus = purchaseResponse.getPurchaseRequestStatus();
        switch (oStatus) 
        {
        case SUCCESSFUL:
        	xReturn = "0";
            break;
        case FAILED:
            xReturn = "1";
            break;
        case INVALID_SKU:
        	xReturn = "2";
        	break;
        case ALREADY_ENTITLED:
        	xReturn = "3";
        	break;
        default:
        	break;
        }
        
        String sku = "";
        // An unknown request id leaves the SKU empty, for example "1:". Removing a known id stops
        // the map from growing with finished requests.
        if(requestIds.containsKey(purchaseResponse.getRequestId()))
        {
        	sku = requestIds.get(purchaseResponse.getRequestId());
        	requestIds.remove(purchaseResponse.getRequestId());
        }
        
        xReturn += ":" + sku;
        
        UnityPlayer.UnitySendMessage(Amazon.UNITY_OBJECT, Amazon.UNITY_EVENT_PURCHASED,xReturn);
    }
    
    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse pPurchaseUpdatesResponse) {
    	Log.i("AmazonObserver","onPurchaseUpdatesResponse : "+pPurchaseUpdatesResponse.getPurchaseUpdatesRequestStatus());
        // Any non-successful status sends a bare "0". Success sends "1" plus each receipt's SKU,
        // for example "1:a".
        String xReturn = "0";
        
        if(pPurchaseUpdatesResponse.getPurchaseUpdatesRequestStatus() == PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL)
        {
        	xReturn = "1";
        	Set<Receipt> aReceipts = pPurchaseUpdatesResponse.getReceipts();
        	for (Receipt oReceipt : aReceipts)
        	{
        		xReturn += ":" + oReceipt.getSku();
        	}
        }
        
        UnityPlayer.UnitySendMessage(Amazon.UNITY_OBJECT, Amazon.UNITY_EVENT_PURCHASEUPDATE, xReturn);
    }
}
