package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Received when a general error occurs in the protocol
 *
 */
public class GeneralErrorEvent extends NetEvent
{
	private String m_ErrorMessage;

	@Override
	public byte getResponseType()
	{
		// Negative type codes are kept for protocol-level errors; -127 marks a general error and
		// -126 a protocol error.
		return THK4Protocol.ERROR_GENERAL;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// Nothing is written, so sending this event would put no bytes on the stream; it exists
		// only to be received.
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
	public String getGeneralErrorMessage()
	{
		return m_ErrorMessage;
	}
}
