package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the players seated at a table
 */
public class PlayersAtTableEvent extends NetEvent
{
	private int m_TableID;
	private int m_PlayerCount;

	private String[] m_PlayersAlias;

	private long[] m_PlayersCash;
	private long[] m_PlayersCashAtTable;

	private byte[] m_PlayersSeat;
	private byte[] m_PlayersLastAction;
	private int[] m_PlayersAvatar;

	public PlayersAtTableEvent()
	{
		m_TableID = -1;
		m_PlayerCount = 0;

		m_PlayersAlias = null;

		m_PlayersCash = null;
		m_PlayersCashAtTable = null;

		m_PlayersSeat = null;
		// m_PlayersAvatar is not reset here, but every array stays null until a count above zero
		// is parsed.
		m_PlayersLastAction = null;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.PLAYERS_AT_TABLE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_TableID = din.readInt();
		m_PlayerCount = din.readInt();

		// When the count is zero or negative, no player records are read and the arrays stay null,
		// not empty; callers must check for null.
		if(m_PlayerCount > 0)
		{
			List<String> aliases = new ArrayList<String>();
			List<Integer> avatars = new ArrayList<Integer>();
			List<Long> cash = new ArrayList<Long>();
			List<Long> cashAtTable = new ArrayList<Long>();
			List<Byte> seats = new ArrayList<Byte>();
			List<Byte> lastActions = new ArrayList<Byte>();

			// Each record is UTF alias, int avatar, long cash, long cash at table, byte seat, byte
			// last action; the same index in each array refers to the same player.
			for(int i = 0; i < m_PlayerCount; i++)
			{
				aliases.add(din.readUTF());
				avatars.add(din.readInt());
				cash.add(din.readLong());
				cashAtTable.add(din.readLong());
				seats.add(din.readByte());
				lastActions.add(din.readByte());
			}

			// Equals m_PlayerCount because the loop either adds one entry per record or throws.
			int count = aliases.size();

			m_PlayersAlias = aliases.toArray(new String[count]);

			m_PlayersCash = new long[count];
			m_PlayersCashAtTable = new long[count];

			m_PlayersSeat = new byte[count];
			m_PlayersLastAction = new byte[count];
			m_PlayersAvatar = new int[count];

			for(int i = 0; i < count; i++)
			{
				m_PlayersAvatar[i] = avatars.get(i);
				m_PlayersCash[i] = cash.get(i);
				m_PlayersCashAtTable[i] = cashAtTable.get(i);
				m_PlayersSeat[i] = seats.get(i);
				m_PlayersLastAction[i] = lastActions.get(i);
			}
			return true;
		}
		return true;
	}

	public int getTableID()
	{
		return m_TableID;
	}

	public int getPlayerTotal()
	{
		return m_PlayerCount;
	}

	public String[] getPlayersAlias()
	{
		return m_PlayersAlias;
	}

	public int[] getPlayersAvatars()
	{
		return m_PlayersAvatar;
	}

	/**
	 * Gets each player's bankroll
	 * @return An array of the player's bankrolls
	 */
	public long[] getPlayersBankroll()
	{
		return m_PlayersCash;
	}

	/**
	 * Gets how much cash each player has currently at the table
	 * @return An array of the player's cash at the table
	 */
	public long[] getPlayersCashAtTable()
	{
		return m_PlayersCashAtTable;
	}

	/**
	 * Gets the seat information about the players
	 * @return An array of the player's seats
	 */
	public byte[] getPlayersSeat()
	{
		return m_PlayersSeat;
	}

	/**
	 * Gets the last action performed by each player
	 * @return An array of the last action done by player
	 */
	public byte[] getPlayersLastAction()
	{
		return m_PlayersLastAction;
	}


}
