// Stand-in for Amazon's purchasing service: the answer to a purchase updates request.
package com.amazon.inapp.purchasing;

import java.util.Set;

public class PurchaseUpdatesResponse
{
	public enum PurchaseUpdatesRequestStatus { SUCCESSFUL, FAILED }

	private final PurchaseUpdatesRequestStatus status;
	/**
	 * Amazon's response also gives revoked SKUs, an offset and whether more follow.
	 */
	private final Set<Receipt> receipts;

	public PurchaseUpdatesResponse(PurchaseUpdatesRequestStatus pStatus, Set<Receipt> pReceipts)
	{
		status = pStatus;
		receipts = pReceipts;
	}

	public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus()
	{
		return status;
	}

	public Set<Receipt> getReceipts()
	{
		return receipts;
	}
}
