/*
 * Signals that the server requires an update; the event has no payload either way, so write and
 * parse consume no bytes and return true.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Tells the client that an update is required.
 */
public class UpdateRequiredEvent extends NetEvent
{

	public byte getResponseType()
	{
		return THK4Protocol.ERROR_UPDATE_REQUIRED;	
	}
	
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		return true;
	}
	
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
	
		return true;
	}
	
}
