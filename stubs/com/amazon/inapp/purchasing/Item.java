// Stand-in for Amazon's purchasing service: an item that the store sells.
package com.amazon.inapp.purchasing;

public class Item
{
	/**
	 * Amazon's Item also has a price, title and description.
	 */
	private final String sku;

	public Item(String pSKU)
	{
		sku = pSKU;
	}

	public String getSku()
	{
		return sku;
	}
}
