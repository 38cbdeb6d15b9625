package com.ralvidor.purchase;

/**
 * The answers the billing service gives: the state a purchase ends in, and the response code of a
 * request.
 */
public class Consts
{
	/**
	 * How a purchase ended. The observer gets one with each purchase state change.
	 */
	public enum PurchaseState
	{
		PURCHASED, CANCELED, REFUNDED
	}

	/**
	 * The result of a request, passed with the request it answers.
	 */
	public enum ResponseCode
	{
		RESULT_OK, RESULT_USER_CANCELED, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_ERROR
	}
}
