package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Used to notify the server to clean up the Client Session
 */
public class EndClientSessionEvent extends NetEvent
{
	/**
	 * Stays -1 until a response is parsed, so callers can tell "no reply yet" apart from the
	 * server's 0 or 1.
	 */
	private byte m_Success = -1;

	/**
	 * 
	 * @return An EndClientSessionEvent that can be passed to the protocol
	 */
	public static EndClientSessionEvent createEndClientSessionEvent()
	{
		return new EndClientSessionEvent();
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.END_CLIENT_SESSION;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// The request carries only its type byte, the same value getResponseType returns so the
		// reply can be matched to this event.
		dos.writeByte(THK4Protocol.END_CLIENT_SESSION);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// The reply is a single byte; the sequence number after it is read by
		// NetEvent.parseResponse.
		m_Success = din.readByte();

		return true;
	}

	/**
	 * Checks to see whether EndClientSession information came back from
	 * the server
	 * @return 0: Failure (User in session), 1: Success
	 */
	public byte getSuccess()
	{
		return m_Success;
	}
}
