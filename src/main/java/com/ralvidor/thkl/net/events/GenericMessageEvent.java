package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Generic Message from the Server
 */
public class GenericMessageEvent extends NetEvent
{
	private String m_Title;			//Title of the Event
	private String m_Message;		//Context of the Message

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.GENERIC_MESSAGE;
	}

	/**
	 * Server-pushed message with no request form: writing adds no bytes.
	 */
	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// Title is read before the message; swapping these would mix the two strings up, because
		// both are UTF strings with no tag.
		m_Title		= din.readUTF();
		m_Message	= din.readUTF();

		return true;
	}

	/**
	 * Information about the title of the event
	 * @return Title as a string
	 */
	public String getTitle()
	{
		return m_Title;
	}

	/**
	 * Information about the message of the event
	 * @return Message as a string
	 */
	public String getMessage()
	{
		return m_Message;
	}

}
