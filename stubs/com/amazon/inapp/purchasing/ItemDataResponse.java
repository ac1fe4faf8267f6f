// Stand-in for Amazon's purchasing service: the answer to an item data request.
package com.amazon.inapp.purchasing;

import java.util.Map;

public class ItemDataResponse
{
	public enum ItemDataRequestStatus { SUCCESSFUL, FAILED }

	private final ItemDataRequestStatus status;
	/**
	 * Amazon's response also lists unavailable SKUs; this one cannot.
	 */
	private final Map<String, Item> itemData;

	public ItemDataResponse(ItemDataRequestStatus pStatus, Map<String, Item> pItemData)
	{
		status = pStatus;
		itemData = pItemData;
	}

	public ItemDataRequestStatus getItemDataRequestStatus()
	{
		return status;
	}

	public Map<String, Item> getItemData()
	{
		return itemData;
	}
}
