// Stand-in for Amazon's purchasing service, which is not rebuilt here. It answers as a store where
// nothing is paid: each answer reaches the registered observer later, posted to the main thread.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PurchasingManager
{
	private static BasePurchasingObserver observer;
	private static final Set<String> knownSkus = new HashSet<String>();
	private static int lastRequestId = 0;

	public static void registerObserver(BasePurchasingObserver pObserver)
	{
		observer = pObserver;
	}

	public static String initiateItemDataRequest(Set<String> pSKUs)
	{
		final BasePurchasingObserver oObserver = registered();
		final Map<String, Item> aItems = new HashMap<String, Item>();
		for (String sku : pSKUs)
		{
			aItems.put(sku, new Item(sku));
		}
		knownSkus.addAll(pSKUs);
		post(() -> oObserver.onItemDataResponse(new ItemDataResponse(ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL, aItems)));
		return newRequestId();
	}

	public static String initiatePurchaseRequest(String pSKU)
	{
		final BasePurchasingObserver oObserver = registered();
		final String requestId = newRequestId();
		// Unlike Amazon's store, which lets the user buy, this stub never succeeds: a SKU from an
		// earlier item data request fails, and any other is INVALID_SKU.
		final PurchaseResponse.PurchaseRequestStatus oStatus = knownSkus.contains(pSKU)
				? PurchaseResponse.PurchaseRequestStatus.FAILED : PurchaseResponse.PurchaseRequestStatus.INVALID_SKU;
		post(() -> oObserver.onPurchaseResponse(new PurchaseResponse(requestId, oStatus)));
		return requestId;
	}

	public static String initiatePurchaseUpdatesRequest(Offset pOffset)
	{
		final BasePurchasingObserver oObserver = registered();
		post(() -> oObserver.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(
				PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus.SUCCESSFUL, new HashSet<Receipt>())));
		return newRequestId();
	}

	private static BasePurchasingObserver registered()
	{
		if (observer == null)
		{
			throw new IllegalStateException("No purchasing observer is registered");
		}
		return observer;
	}

	private static void post(Runnable pAnswer)
	{
		new Handler(Looper.getMainLooper()).post(pAnswer);
	}

	private static String newRequestId()
	{
		return String.valueOf(++lastRequestId);
	}
}
