/*
 * Requests the server clock: writePacketData sends only the SERVER_CLOCK type byte, and
 * parseResponsePayload reads one long that getTimestamp returns.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ServerClockEvent extends NetEvent
{
	/**
	 * Zero until a response has been parsed.
	 */
	private long				m_ServerClock;
	
	public static ServerClockEvent createServerClockEvent()
	{
	    return new ServerClockEvent();
	}
	
	public byte getResponseType()
	{
		return THK4Protocol.SERVER_CLOCK;
	}
	
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.SERVER_CLOCK);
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
