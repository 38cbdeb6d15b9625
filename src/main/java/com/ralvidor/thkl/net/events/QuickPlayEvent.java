package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Used to Quick Play to a table that is already created on the server
 */
public class QuickPlayEvent extends NetEvent
{
	private int m_TableID;
	private long m_BuyIn;
	private byte m_Seat;
	private byte m_Success;

	public QuickPlayEvent()
	{
		// Seat and success start at -1 so an unanswered request is not mistaken for seat 0 or a
		// failure.
		m_BuyIn = 0;
		m_Seat = -1;
		m_Success = -1;
	}

	/**
	 *
	 * @param tableID ID of the table to join
	 * @param buyIn Amount to buy in with
	 * @return A QuickPlayEvent that can be passed to the protocol
	 */
	public static QuickPlayEvent createQuickPlayEvent(int tableID, long buyIn)
	{
		QuickPlayEvent quickPlay = new QuickPlayEvent();
		quickPlay.m_TableID = tableID;
		quickPlay.m_BuyIn = buyIn;
		return quickPlay;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.QUICK_PLAY;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.QUICK_PLAY);
		dos.writeInt(m_TableID);
		// The buy-in is sent as a long, in the same units as the table limits from
		// GetTableInfoEvent.
		dos.writeLong(m_BuyIn);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// The seat byte is always read, even when success is 0, so that the sequence number stays
		// aligned.
		m_Success = din.readByte();
		m_Seat = din.readByte();

		return true;
	}

	/**
	 * Find out if we were able to sit down in the table or not
	 * @return 0: Unsuccessful, 1: Successful
	 */
	public byte getSuccess()
	{
		return m_Success;
	}

	/**
	 * Find out what seat number we were seated at
	 * @return The seat number, -1 if no response has been parsed
	 */
	public byte getSeat()
	{
		return m_Seat;
	}
}
