// Stand-in for Amazon's purchasing service: the record of a bought item, known by its SKU as the item is.
package com.amazon.inapp.purchasing;

public class Receipt extends Item
{
	public Receipt(String pSKU)
	{
		super(pSKU);
	}
}
