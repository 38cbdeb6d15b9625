/*
 * Receives the table-closed notice: writePacketData writes nothing, and parseResponsePayload reads
 * one UTF string that getMessage returns, null until parsed.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class TableCloseEvent extends NetEvent
{
	private String						m_Message		=	null;
	
	public byte getResponseType()
	{
		return THK4Protocol.ERROR_TABLE_CLOSED;
	}
	
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{		
		return true;
	}
	
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_Message = din.readUTF();
		return true;
	}
	
	public String getMessage()
	{
		return m_Message;
	}
}
