package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Event to make the player leave the game at the table
 */
public class LeaveTableEvent extends NetEvent
{
	private byte m_Success;

	public LeaveTableEvent()
	{
		// -1 until the server replies; a 0 means a pending action kept the player seated, so the
		// leave may need to be retried.
		m_Success = -1;
	}

	/**
	 *
	 * @return the LeaveTableEvent to be passed to the protocol
	 */
	public static LeaveTableEvent createLeaveTableEvent()
	{
		return new LeaveTableEvent();
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.LEAVE_TABLE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// The leave request is only its type byte; the server knows which table from the session.
		dos.writeByte(THK4Protocol.LEAVE_TABLE);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_Success = din.readByte();
		return true;
	}

	/**
	 * 1 == player has successfully gotten up
	 * 0 == player has not gotten up because of a pending action
	 * @return a byte to indicate success
	 */
	public byte getSuccess()
	{
		return m_Success;
	}
}
