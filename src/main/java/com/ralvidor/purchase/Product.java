/*
 * Immutable product record built from one JSON object, together with a parser that turns a JSON
 * array into Product instances. Any missing field, a non-numeric price or a non-object element
 * fails the whole list with InvalidListFormatException, so callers never get a partial list.
 * Prices arrive as strings and are stored as floats.
 */
package com.ralvidor.purchase;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class Product
{
	public static Product[] parseList( final JSONArray data ) throws InvalidListFormatException
	{
		if (data == null) throw new InvalidListFormatException ("Null product list data supplied.");
		
		// The array is sized from the JSON length, so an empty JSON array gives an empty, non-null
		// list.
		final Product[] list = new Product[data.length()];
		
		try
		{
			for( int i = 0; i < data.length (); ++i )
			{
				final JSONObject o = data.getJSONObject (i);
				final Product p = new Product (o);
				list[i] = p;
			}
		}
		catch( JSONException e )
		{
			// Only JSON access errors are translated here. An InvalidListFormatException from the
			// constructor passes through with its own message.
			throw new InvalidListFormatException ("Invalid product list data.");
		}
		
		return list;
	}
	
	private Product( final JSONObject data ) throws InvalidListFormatException
	{
		if( data == null ) throw new InvalidListFormatException( "Null product data supplied." );
		
		try
		{
			m_Id = data.getString ("product_name");
			m_Title = data.getString ("title");
			m_Desc = data.getString ("description");
			
			// A value such as "4.99" becomes 4.99f. Text that is not a number throws
			// NumberFormatException, which the catch below turns into the format exception.
			m_CurrentPrice = Float.parseFloat (data.getString ("current_price"));
			m_DefaultPrice = Float.parseFloat (data.getString ("default_price"));
		}
		catch( Exception e )
		{
			throw new InvalidListFormatException ("Invalid Product data.");
		}
	}
	
	public String getTitle()
	{
		return m_Title;
	}
	
	public float getCurrentPrice()
	{
		return m_CurrentPrice;
	}
	
	public float getDefaultPrice()
	{
		return m_DefaultPrice;
	}
	
	public boolean isOnSale()
	{
		// For example, current 2.99 and default 4.99 gives true, while equal prices give false.
		return m_CurrentPrice < m_DefaultPrice;
	}
	
	public String getDescription()
	{
		return m_Desc;
	}
	
	public String getID()
	{
		return m_Id;
	}
	
	private String m_Title;
	private String m_Desc;
	private String m_Id;
	
	private float m_CurrentPrice;
	private float m_DefaultPrice;
	
	public static class InvalidListFormatException extends Exception
	{
		public InvalidListFormatException( String msg )
		{
			super(msg);
		}
	}
}
