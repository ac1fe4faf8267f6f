// Stand-in for Amazon's purchasing service: the answer to a purchase request.
package com.amazon.inapp.purchasing;

public class PurchaseResponse
{
	public enum PurchaseRequestStatus { SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED }

	/**
	 * Amazon's response also carries the receipt; this one has none.
	 */
	private final String requestId;
	private final PurchaseRequestStatus status;

	public PurchaseResponse(String pRequestId, PurchaseRequestStatus pStatus)
	{
		requestId = pRequestId;
		status = pStatus;
	}

	public String getRequestId()
	{
		return requestId;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus()
	{
		return status;
	}
}
