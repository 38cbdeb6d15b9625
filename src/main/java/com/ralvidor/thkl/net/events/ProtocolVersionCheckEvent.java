package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Check client version with server version
 */
public class ProtocolVersionCheckEvent extends NetEvent
{
	/**
	 * -1 until parsed; the getter's doc pairs 0 with matching versions, so check the server's
	 * meaning before branching on it.
	 */
	private byte m_Success = -1;

	/**
	 *
	 * @return A ProtocolVersionCheckEvent that can be passed to the protocol
	 */
	public static ProtocolVersionCheckEvent createProtocolVersionCheckEvent()
	{
		return new ProtocolVersionCheckEvent();
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.VERSION_CHECK;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// Only the type byte is sent; any version data is not part of this request.
		dos.writeByte(THK4Protocol.VERSION_CHECK);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_Success = din.readByte();

		return true;
	}

	/**
	 * Returns the success of the ProtocolVersionCheck
	 * @return 0: Unsuccessful versions match, 1: Successful versions don't match
	 */
	public byte getSuccess()
	{
		return m_Success;
	}
}
