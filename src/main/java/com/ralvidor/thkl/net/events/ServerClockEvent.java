package com.ralvidor.thkl.net.events;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ServerClockEvent extends NetEvent
{
	private long				m_ServerClock;
	
	public static ServerClockEvent createServerClockEvent()
	{
	    ServerClockEvent serverClock = new ServerClockEvent();
	    return serverClock;
	}
	
	public byte getResponseType()
	{
		return 50;
	}
	
	/**
	 * The request is only the type byte; the clock value arrives solely in the response.
	 */
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(50);
		return true;
	}

	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_ServerClock = din.readLong();
		return true;
	}
	
	public long getTimestamp()
	{
	    return m_ServerClock;
	}
}
