package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encapsulates an incoming EndHandEvent
 */
public class EndHandEvent extends NetEvent
{
	/**
	 * Both longs come from the server's clock, so compare the interval against the timestamp, not
	 * the local clock.
	 */
	private long m_EndHandInterval;
	private long m_TimeStamp;

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.END_HAND;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// Writes only the type byte; this event is normally received rather than sent.
		dos.writeByte(THK4Protocol.END_HAND);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// Read order is fixed by the wire format: the interval first, then the timestamp, each
		// eight bytes big-endian.
		m_EndHandInterval = din.readLong();
		m_TimeStamp = din.readLong();
		return true;
	}

	/**
	 * Interval until the hand ends. Used to slow down display if we are running faster than the server
	 * <br>0: Not important,
	 * <br>Numbers > 0 indicate when hand is actually ended
	 * @return Interval that somewhere in the future the game will end on the server
	 */
	public long getEndHandInterval()
	{
		return m_EndHandInterval;
	}

	/**
	 * Used to determine how far behind that interval is from the client in milliseconds
	 * @return Timestamp on the server of the EndHandInterval
	 */
	public long getTimestamp()
	{
		return m_TimeStamp;
	}
}
