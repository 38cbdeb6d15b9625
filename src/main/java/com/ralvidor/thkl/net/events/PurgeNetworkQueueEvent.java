package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Purges the network queue in case the app got backgrounded and threads got
 * tied up
 */
public class PurgeNetworkQueueEvent extends NetEvent
{
	/**
	 * When true, the server is asked to send a game sync message after the purge.
	 */
	private boolean m_SyncGame = false; // For Purge, Boolean that tells the game server to send out the gamesync message

	public static PurgeNetworkQueueEvent createPurgeNetworkQueueEvent(boolean syncGame)
	{
		PurgeNetworkQueueEvent purge = new PurgeNetworkQueueEvent();
		purge.m_SyncGame = syncGame;
		return purge;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.PURGE_NETWORK_QUEUE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.PURGE_NETWORK_QUEUE);
		// Only the sync flag follows the type byte.
		dos.writeBoolean(m_SyncGame);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// The reply has no payload; only the sequence number follows.
		return true;
	}
}
