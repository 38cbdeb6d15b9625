/*
 * Fetches store products for one build and product pair. It sends a JSON request through the
 * shared network configuration and turns the reply into Product objects for an ItemListListener. A
 * JSON array reply is parsed as products. Otherwise the reply is tried as an object whose "error"
 * text becomes an ItemListException. The last full list is cached in m_Products, and getProduct
 * answers from that cache when it can. Only a successful array parse in getProductList fills the
 * cache.
 */
package com.ralvidor.purchase;

import android.util.Log;

import com.ralvidor.net.NetworkConfiguration;
import com.ralvidor.net.ResponseHandler;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;
import org.json.me.JSONWriter;
import org.json.me.StringWriter;

public class StoreFront
{
	private static final String TAG = "StoreFront";
	/**
	 * Static, so every instance shares it and the last constructed StoreFront decides the URL for
	 * all of them. The system property overrides the default address.
	 */
	private static String m_url;
	private String m_BuildId = "";
	private String m_ProductId = "";
	private Product[] m_Products = null;
	
	public StoreFront( String buildId, String productId)
	{
		m_BuildId = buildId;
		m_ProductId = productId;
		
		m_url = System.getProperty("thkl.store.url", "http://services.example/products/2.0/list/");
	}
	
	public void getProductList(final ItemListListener listener)
	{
		// A cached list is delivered at once, but the request is still sent afterwards. The
		// listener can therefore be called a second time with fresh data, which also replaces the
		// cache.
		if(m_Products != null)
			listener.listRetrieved(m_Products);
		
		try 
		{
			StringWriter out = new StringWriter();
			(new JSONWriter(out)).object().key("build_id").value(m_BuildId).key("product_id").value(m_ProductId).endObject();
			final String requestJSON = out.toString();
			final ResponseHandler handler = new ResponseHandler()
			{

				public void dataReceived(byte[] data)
				{
					// This decodes with the platform default charset.
					String sdata = new String(data);
                    try
                    {
                    	JSONArray response = new JSONArray(sdata);
                        // The cache is assigned only after the whole list parses. A failure
                        // anywhere leaves the previous cache in place.
                        m_Products = Product.parseList(response);
                    	listener.listRetrieved(m_Products);
                    } 
                    catch (Exception ex)
                    {
                    	try
                    	{
                    		// This is a fallback for a non-array reply. If it is not an object
                    		// with an "error" string, the listener gets the original array-parse
                    		// exception instead.
                    		JSONObject response = new JSONObject(sdata);
                    		listener.error(new ItemListListener.ItemListException(response.getString("error")));
                    	}
                    	catch (Exception e)
                    	{
                    		listener.error(ex);
                    	}
                    }
				}

				public void error(Exception ex)
				{
					listener.error(ex);
				}	
			};
	        NetworkConfiguration.getNetworkConfiguration().sendDataGetResponse( requestJSON,  m_url, handler);
		} 
		catch (JSONException e) 
		{
			// Failures while building or sending the request are only logged here, so the listener
			// hears nothing in this path.
			Log.i(TAG, "JSON exception while getting ProductList");
		}
		catch (Exception e)
		{
			Log.i(TAG, "Exception occurred while getting ProductList");
		}
	}
	
	
	public void getProduct(String id, final ItemListListener listener)
	{
		//try cache
		if(m_Products != null)
			for(int i =0; i < m_Products.length; ++i)
				if(id == null ? m_Products[i].getID() == null : id.equals(m_Products[i].getID()))
				{
					// A cache hit is wrapped in a one-element array and returns without touching
					// the network.
					listener.listRetrieved(new Product[] {m_Products[i]});
					return;
				}
		
		try
		{
			//make request
			StringWriter out = new StringWriter();
			(new JSONWriter(out)).object().key("build_id").value(m_BuildId).
									key("product_id").value(m_ProductId).
									key("id").value(id).
									endObject();
			final String requestJSON = out.toString();
			final ResponseHandler handler = new ResponseHandler()
			{

				public void dataReceived(byte[] data) 
				{
                    String sdata = new String(data);
                    try
                    {
                    	JSONArray response = new JSONArray(sdata);
						// A single-product reply is passed on but not cached.
						listener.listRetrieved(Product.parseList(response));
                    } 
                    catch (Exception ex)
                    {
                    	try
                    	{
                    		JSONObject response = new JSONObject(sdata);
                    		listener.error(new ItemListListener.ItemListException(response.getString("error")));
                    	}
                    	catch (Exception e)
                    	{
                    		listener.error(ex);
                    	}
                    }
				}

				public void error(Exception ex) 
				{
					listener.error(ex);
				}
				
			};
	        NetworkConfiguration.getNetworkConfiguration().sendDataGetResponse( requestJSON,  m_url, handler);
		}
		catch (Exception ex)
		{
			// Unlike getProductList, any failure while building or sending the request is reported
			// to the listener.
			listener.error(ex);
		}
	}
	
}
