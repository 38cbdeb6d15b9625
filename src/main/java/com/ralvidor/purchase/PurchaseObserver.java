package com.ralvidor.purchase;

import android.app.Activity;
import android.os.Handler;

/**
 * Receives the billing service's answers. ResponseHandler posts each answer to the handler given
 * here, so the callbacks run on that handler's thread.
 */
public abstract class PurchaseObserver
{
	/**
	 * Package-private so that ResponseHandler can post to it. Every callback below runs on this
	 * handler's thread, not the caller's.
	 */
	final Handler m_Handler;

	/**
	 * The activity is not kept. Only the handler is used to deliver answers.
	 */
	public PurchaseObserver(Activity activity, Handler handler)
	{
		m_Handler = handler;
	}

	public abstract String getUserIdentifier();

	public abstract void onBillingSupported(boolean supported);

	/**
	 * Called once for each purchase state change that is posted while this observer is registered.
	 */
	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
	        int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
	        Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
	        Consts.ResponseCode responseCode);
}
