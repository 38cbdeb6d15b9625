package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Asks the server whether this player has ever made a purchase; the reply is a single boolean.
 */
public class GetPurchaserStatusEvent extends NetEvent
{
	private boolean m_IsPurchaser;

	/**
	 *
	 * @return A GetPurchaserStatusEvent that can be passed to the protocol
	 */
	public static GetPurchaserStatusEvent createGetPurchaserStatusEvent()
	{
		return new GetPurchaserStatusEvent();
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.GET_PURCHASER_STATUS;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.GET_PURCHASER_STATUS);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// readBoolean treats any nonzero byte as true.
		m_IsPurchaser = din.readBoolean();

		return true;
	}

	/**
	 * Check to see if the player has ever purchased
	 * @return true if the player has ever purchased something, false if not
	 */
	public boolean isPurchaser()
	{
		return m_IsPurchaser;
	}
}
