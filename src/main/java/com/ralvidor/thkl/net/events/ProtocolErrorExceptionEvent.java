package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Received when we've done something horribly wrong to the protocol
 * Means that there are problems with the client's version of the protocol
 * compared to the Server's particular version
 *
 */
public class ProtocolErrorExceptionEvent extends NetEvent
{
	private String m_ErrorMessage;

	@Override
	public byte getResponseType()
	{
		// -126 marks a protocol-version error, next to -127 for general errors.
		return THK4Protocol.ERROR_PROTOCOL_EXCEPTION;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// Received only, so nothing is written.
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_ErrorMessage = din.readUTF();
		return true;
	}

	/**
	 *
	 * @return Error Message encountered by the server
	 */
	public String getProtocolErrorMessage()
	{
		return m_ErrorMessage;
	}
}
