/*
 * Carries a rebuy request to the server and the limits sent back. The factory stores the requested
 * amount, and writePacketData sends the REBUY_IN byte followed by that amount.
 * parseResponsePayload then fills the limit fields that the getters expose.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class RebuyEvent extends NetEvent
{
	private long						m_RebuyMin							=	0;
	private long						m_RebuyMax							=	0;
	/**
	 * Set only by the factory; parsing the reply never overwrites it.
	 */
	private long						m_RebuyAmount						=	0;
	private long						m_RebuyPeriod						=	0;
	private long						m_TimeStamp							=	0;
	
	public static RebuyEvent createRebuyEvent(int tableID, long rebuyAmount)
	{
		RebuyEvent rebuy = new RebuyEvent();
		rebuy.m_RebuyAmount = rebuyAmount;
		return rebuy;
	}
	
	public byte getResponseType()
	{
		return THK4Protocol.REBUY_IN;
	}
	
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.REBUY_IN);
		dos.writeLong(m_RebuyAmount);
		return true;
	}
	
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// The four longs arrive in the order min, max, period, timestamp; changing the order of
		// these reads would shift every value.
		m_RebuyMin = din.readLong();
		m_RebuyMax = din.readLong();
		m_RebuyPeriod = din.readLong();
		m_TimeStamp = din.readLong();
		return true;
	}
	
	public long getRebuyMin()
	{
		return m_RebuyMin;
	}
	
	public long getRebuyMax()
	{
		return m_RebuyMax;
	}
	
	public long getRebuyPeriod()
	{
		return m_RebuyPeriod;
	}
	
	public long getTimestamp()
	{
		return m_TimeStamp;
	}
}
