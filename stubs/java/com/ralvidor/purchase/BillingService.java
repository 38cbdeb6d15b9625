/*
 * Stand-in for the app store's in-app billing service, which can't be had here. It answers
 * unpaid: billing is supported, and each purchase request is accepted and then ends CANCELED.
 * Only a test's own call to setPaid(true) makes it answer PURCHASED.
 */
package com.ralvidor.purchase;

import android.content.Context;

public class BillingService
{
	private static boolean s_Paid = false;

	public static void setPaid(boolean paid)
	{
		s_Paid = paid;
	}

	public class RequestPurchase
	{
		public final String mProductId;

		RequestPurchase(String productId)
		{
			mProductId = productId;
		}
	}

	public class RestoreTransactions
	{
	}

	public void setContext(Context context)
	{
	}

	public boolean checkBillingSupported()
	{
		ResponseHandler.checkBillingSupportedResponse(true);
		return true;
	}

	public boolean requestPurchase(String productId, String developerPayload)
	{
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId), Consts.ResponseCode.RESULT_OK);
		ResponseHandler.purchaseResponse(s_Paid ? Consts.PurchaseState.PURCHASED : Consts.PurchaseState.CANCELED,
		        productId, 1, System.currentTimeMillis(), developerPayload);
		return true;
	}

	public void unbind()
	{
	}
}
