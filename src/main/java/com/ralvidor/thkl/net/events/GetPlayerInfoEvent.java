package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Used to determine if player is in session on another client
 */
public class GetPlayerInfoEvent extends NetEvent
{
	/**
	 * -1 means no reply has been parsed; the server sends 0 or 1.
	 */
	private byte m_Success = -1;
	private int m_SessionID;
	private String m_Alias;
	private int m_Avatar;
	private long m_Cash;
	private long m_CashAtTable;
	private byte m_Seat;
	private byte m_LastAction;
	private int m_BuddiesCount;

	/**
	 *
	 * @return A GetPlayerInfoEvent that can be passed to the protocol
	 */
	public static GetPlayerInfoEvent createGetPlayerInfoEvent()
	{
		return new GetPlayerInfoEvent();
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.GET_PLAYER_INFO;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.GET_PLAYER_INFO);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// The rest of the fields are on the wire only when the success byte is 1; on any other
		// value they keep their defaults (0, null) and nothing more is read for this event.
		m_Success = din.readByte();
		if (m_Success == 1)
		{
			// Field order must match the server exactly: int, UTF, int, long, long, byte, byte,
			// int. A mismatch shifts every later read, including the trailing sequence number.
			m_SessionID					= din.readInt();
			m_Alias						= din.readUTF();
			m_Avatar					= din.readInt();
			// Stored as m_Cash but exposed through getBankroll.
			m_Cash						= din.readLong();
			m_CashAtTable				= din.readLong();
			m_Seat						= din.readByte();
			m_LastAction				= din.readByte();
			m_BuddiesCount				= din.readInt();
		}

		return true;
	}

	/**
	 * Checks to see whether GetPlayerInfo information came back from
	 * the server
	 * @return 0: Not in session, 1: Already in session on another client
	 */
	public byte getSuccess()
	{
		return m_Success;
	}

	/**
	 * Only Available if success is 1.
	 * @return Session id from player's other session
	 */
	public int getSessionID()
	{
		return m_SessionID;
	}

	/**
	 * Only Available if success is 1.
	 * @return Alias of the player in the other session
	 */
	public String getAlias()
	{
		return m_Alias;
	}

	/**
	 * Only Available if success is 1.
	 * @return Avatar id of the player in the other session
	 */
	public int getAvatar()
	{
		return m_Avatar;
	}

	/**
	 * Only Available if success is 1.
	 * @return Player's total cash
	 */
	public long getBankroll()
	{
		return m_Cash;
	}

	/**
	 * Only Available if success is 1.
	 * @return Player's total amount of cash at the table in the other session
	 */
	public long getCashAtTable()
	{
		return m_CashAtTable;
	}

	/**
	 * Only Available if success is 1.
	 * @return Seat number of the player in the other session
	 */
	public byte getSeat()
	{
		return m_Seat;
	}

	/**
	 * Only Available if success is 1.
	 * @return Last action done by the player in the other session
	 */
	public byte getLastAction()
	{
		return m_LastAction;
	}

	/**
	 * Only Available if success is 1.
	 * @return Number of buddies the player in the other session has
	 */
	public int getBuddiesCount()
	{
		return m_BuddiesCount;
	}
}
