package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Used to retrieve the latest Player Stat Object
 */
public class GetPlayerStatEvent extends NetEvent
{
	private byte m_Success = -1;
	private String m_Alias;
	private String m_JSONPlayerStatObject;

	/**
	 *
	 * @param alias Alias of the player whose stats are requested
	 * @return A GetPlayerStatEvent that can be passed to the protocol
	 */
	public static GetPlayerStatEvent createGetPlayerStatEvent(String alias)
	{
		GetPlayerStatEvent playerStat = new GetPlayerStatEvent();
		// The alias is the only request argument and must be set before writing, since writeUTF
		// cannot encode a null string.
		playerStat.m_Alias = alias;
		return playerStat;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.GET_PLAYER_STAT;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.GET_PLAYER_STAT);
		dos.writeUTF(m_Alias);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// Unlike GetPlayerInfoEvent, alias and stat string are read whatever the success byte is,
		// so the server must always send both.
		m_Success = din.readByte();
		// Overwrites the requested alias with the server's copy, which lets callers match a reply
		// to the alias they asked about.
		m_Alias = din.readUTF();
		m_JSONPlayerStatObject = din.readUTF();

		return true;
	}

	/**
	 * Checks to see whether the request was successful
	 * @return 0: Failure, 1: Success
	 */
	public byte getSuccess()
	{
		return m_Success;
	}

	/**
	 * Gets the Player's Alias
	 * Can be used to check against the Requested Alias
	 * @return Supplied Alias
	 */
	public String getAlias()
	{
		return m_Alias;
	}

	/**
	 * Gets the JSON Player Stat Object
	 * @return JSON String that defines Player Stat Object
	 */
	public String getPlayerStat()
	{
		return m_JSONPlayerStatObject;
	}
}
