// Stand-in for Amazon's purchasing service: the observer that its answers reach.
package com.amazon.inapp.purchasing;

import android.content.Context;

public class BasePurchasingObserver
{
	public BasePurchasingObserver(Context pContext)
	{
	}

	public void onItemDataResponse(ItemDataResponse pResponse)
	{
	}

	public void onPurchaseResponse(PurchaseResponse pResponse)
	{
	}

	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse pResponse)
	{
	}
}
