package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sent at the beginning of each new hand of play. Provides seat information about where the dealer is.
 */
public class NewHandEvent extends NetEvent
{
	private byte m_DealerSeat;

	public NewHandEvent()
	{
		// -1 until parsed; seat numbers from the server are never negative.
		m_DealerSeat = -1;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.NEW_HAND;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.NEW_HAND);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_DealerSeat = din.readByte();
		return true;
	}

	/**
	 * Information about which seat the dealer is assigned to for the new hand
	 * @return A byte about which seat the dealer is in
	 */
	public byte getDealerSeat()
	{
		return m_DealerSeat;
	}
}
