/*
 * Base class for one network request. It holds the target URL, the chosen transport, the last
 * error and whether the request was sent. Subclasses override writePacketData to write the body
 * and parseResponse to read the reply, and both default to false. The setup hooks let a subclass
 * prepare the connection, and HTTP defaults to POST.
 */
package com.ralvidor.net.protocol;

import com.ralvidor.net.Connection;
import com.ralvidor.net.NetworkConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

abstract public class NetRequest
{
	private String url = "";
	/**
	 * TRANSPORT_NONE means no transport type has been chosen yet.
	 */
	private byte transportType = NetworkConstants.TRANSPORT_NONE;
	
	/**
	 * A code of 0 with a null message means no error, and clearError restores this state.
	 */
	private int errorCode = 0;
	private String errorMsg = null;
	
	private boolean sent = false;
	
	public final String getURL()
	{
		return url;
	}
	
	public final byte getTransportType()
	{
		return transportType;
	}
	
	public final int getErrorCode()
	{
		return errorCode;
	}
	
	public final String getErrorMessage()
	{
		return errorMsg;
	}
	
	public final void clearError()
	{
		errorCode = 0;
		errorMsg = null;
	}
	
	public final void setURL(final String address)
	{
		this.url = address;
	}
	
	public final void setTransportType(byte transport)
	{
		this.transportType = transport;
	}
	
	public void setupHttpConnection(Connection conn) throws IOException
	{
		conn.setRequestMethod(Connection.POST);
	}
	
	public void setupSocketConnection(Connection conn) throws IOException
	{
	}
	
	/**
	 * Protected so that only subclasses, typically while parsing, can record a failure for callers
	 * to read through the getters.
	 */
	protected final void setRequestError(final int _errorCode, final String _errorMsg)
	{
		this.errorCode = _errorCode;
		this.errorMsg = _errorMsg;
	}
	
	public boolean writePacketData(DataOutputStream output) throws IOException
	{
		return false;
	}
	
	public boolean parseResponse(DataInputStream input) throws IOException
	{
		return false;
	}
	
	/**
	 * The flag is only ever set here, so reusing a request object never turns it back to unsent.
	 */
	public void sent()
	{
		sent = true;
	}
	
	public boolean isSent()
	{
		return sent;
	}
}
