package com.ralvidor.purchase;

/**
 * Hands the billing service's answers to the registered observer, on the observer's handler. One
 * observer is registered at a time, so registering the same one twice keeps one. Answers that
 * arrive while no observer is registered are dropped.
 */
public class ResponseHandler
{
	/**
	 * The single observer that answers go to, or null. Every read and write of it is under the
	 * class lock.
	 */
	private static PurchaseObserver s_PurchaseObserver;

	/**
	 * Replaces any observer registered before. Only the last one gets answers.
	 */
	public static synchronized void register(PurchaseObserver observer)
	{
		s_PurchaseObserver = observer;
	}

	/**
	 * Clears only when the given observer is still the current one, so a late unregister of a
	 * replaced observer keeps the newer one.
	 */
	public static synchronized void unregister(PurchaseObserver observer)
	{
		if (s_PurchaseObserver == observer)
		{
			s_PurchaseObserver = null;
		}
	}

	public static synchronized void checkBillingSupportedResponse(final boolean supported)
	{
		// The observer is read once into a final local. An answer already posted still reaches
		// that observer even if it is unregistered before the runnable runs.
		final PurchaseObserver observer = s_PurchaseObserver;
		if (observer != null)
		{
			observer.m_Handler.post(new Runnable()
			{
				public void run()
				{
					observer.onBillingSupported(supported);
				}
			});
		}
	}

	public static synchronized void responseCodeReceived(final BillingService.RequestPurchase request,
	        final Consts.ResponseCode responseCode)
	{
		final PurchaseObserver observer = s_PurchaseObserver;
		if (observer != null)
		{
			observer.m_Handler.post(new Runnable()
			{
				public void run()
				{
					observer.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	public static synchronized void purchaseResponse(final Consts.PurchaseState purchaseState,
	        final String productId, final int quantity, final long purchaseTime, final String developerPayload)
	{
		final PurchaseObserver observer = s_PurchaseObserver;
		if (observer != null)
		{
			observer.m_Handler.post(new Runnable()
			{
				public void run()
				{
					observer.onPurchaseStateChange(purchaseState, productId, quantity, purchaseTime, developerPayload);
				}
			});
		}
	}
}
