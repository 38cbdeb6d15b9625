package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * HeartbeatEvent is periodically sent to the game server in order simply to
 * maintain the network connection. The HeartbeatEvent is a NetEvent that
 * takes no additional storage.
 */
public class HeartbeatEvent extends NetEvent
{
	/**
	 *
	 * @return New HeartbeatEvent that can be passed to the protocol
	 */
	public static HeartbeatEvent createHeartbeatEvent()
	{
		return new HeartbeatEvent();
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.HEARTBEAT;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.HEARTBEAT);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// Nothing to read; NetEvent still reads the trailing sequence number.
		return true;
	}
}
