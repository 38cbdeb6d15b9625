/*
 * Receives the result of a product lookup: either the parsed products or an exception.
 * ItemListException carries a server-sent error text.
 */
package com.ralvidor.purchase;

public interface ItemListListener
{
	public void listRetrieved(Product[] list);
	public void error(Exception e);
	
	public class ItemListException extends RuntimeException
	{
		public ItemListException(String msg)
		{
			super(msg);
		}
	}
}
