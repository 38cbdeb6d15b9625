/*
 * Describes a poker table: its settings, the seated players keyed by seat ID, and the current hand
 * session. setPlayers either replaces the player map or, while a hand runs, merges server data
 * into it. createNewHandSession marks which players take part and picks the blind seats by walking
 * the sorted seat IDs round from the dealer. It also seeds the main pot. Serialization writes only
 * the settings; players and session are held aside and restored around the write.
 */
package com.ralvidor.thkl.model;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;

public class InGameTable implements Serializable
{

	private static final long					serialVersionUID	= -6766156518528604755L;

	private int									m_TableID;
	private boolean								m_Public;
	private boolean								m_Rebuy;
	private byte								m_MaxPlayers;
	private long								m_MinBuyIn;
	private long								m_MaxBuyIn;
	private long								m_BigBlind;
	private long								m_Ante;
	private float								m_HouseRake;
	private Hashtable<Byte, InGamePlayer>		m_Players;
	private InGameHandSession					m_HandSession;

	public void onDestroy()
	{
		// Resetting also drops the shared session instance, so the next createNewHandSession
		// builds a new one.
		if (m_HandSession != null)
		{
			m_HandSession.resetHandSession();
		}

		if (m_Players != null)
		{
			// clear() empties the map object itself, which setPlayers may have stored directly
			// from the caller.
			m_Players.clear();
			m_Players = null;
		}

	}

	/**
	 * Copies settings only; players and the hand session are left as they are.
	 */
	public void update(InGameTable table)
	{

		m_TableID = table.getTableID();
		m_Public = table.isPublic();
		m_Rebuy = table.canRebuy();
		m_MaxPlayers = table.getMaxPlayers();
		m_MinBuyIn = table.getMinBuyIn();
		m_MaxBuyIn = table.getMaxBuyIn();
		m_BigBlind = table.getBigBlind();
		m_Ante = table.getAnte();
		m_HouseRake = table.getHouseRake();

	}

	public int getTableID()
	{
		return m_TableID;
	}

	public void setTableID(int mTableID)
	{
		this.m_TableID = mTableID;
	}

	public boolean isPublic()
	{
		return m_Public;
	}

	public void setPublic(boolean mPublic)
	{
		this.m_Public = mPublic;
	}

	public boolean canRebuy()
	{
		return m_Rebuy;
	}

	public void setRebuy(boolean mRebuy)
	{
		this.m_Rebuy = mRebuy;
	}

	public byte getMaxPlayers()
	{
		return m_MaxPlayers;
	}

	public void setMaxPlayers(byte mMaxPlayers)
	{
		this.m_MaxPlayers = mMaxPlayers;
	}

	public long getMinBuyIn()
	{
		return m_MinBuyIn;
	}

	public void setMinBuyIn(long mMinBuyIn)
	{
		this.m_MinBuyIn = mMinBuyIn;
	}

	public long getMaxBuyIn()
	{
		return m_MaxBuyIn;
	}

	public void setMaxBuyIn(long mMaxBuyIn)
	{
		this.m_MaxBuyIn = mMaxBuyIn;
	}

	public long getBigBlind()
	{
		return m_BigBlind;
	}

	public void setBigBlind(long mBigBlind)
	{
		this.m_BigBlind = mBigBlind;
	}

	public long getAnte()
	{
		return m_Ante;
	}

	public void setAnte(long mAnte)
	{
		this.m_Ante = mAnte;
	}

	public float getHouseRake()
	{
		return m_HouseRake;
	}

	public void setHouseRake(float mHouseRake)
	{
		this.m_HouseRake = mHouseRake;
	}

	/**
	 * This will sync all the player data accordingly from what is retrieved in
	 * the server and what we have stored in cache.
	 * 
	 * @param serverData
	 */
	public void setPlayers(Hashtable<Byte, InGamePlayer> serverData)
	{

		// During a hand the cached player objects are kept, so their per-hand state (actions,
		// totals, pocket cards) survives a server update; only cash is synced.
		if (m_HandSession != null && m_HandSession.hasStarted())
		{

			/**
			 * Remove players not found in list of server data
			 */
			Iterator<Byte> seatIterator = m_Players.keySet().iterator();
			while (seatIterator.hasNext())
			{
				Byte currentSeat = seatIterator.next();
				if (!serverData.containsKey(currentSeat))
				{
					seatIterator.remove();
				}
			}


			for (Byte currentSeat : serverData.keySet())
			{
				if (!m_Players.containsKey(currentSeat))
				{
					m_Players.put(currentSeat, serverData.get(currentSeat));
				}
				else
				{
					// sync the players data with the one in cache
					m_Players.get(currentSeat).syncPlayerData(serverData.get(currentSeat));
				}
			}
		}
		else
		{
			// Outside a hand the server map is stored as is, not copied.
			m_Players = serverData;
		}

	}

	public Hashtable<Byte, InGamePlayer> getPlayers()
	{
		return m_Players;
	}

	public Hashtable<Byte, InGamePlayer> getActivePlayers()
	{

		Hashtable<Byte, InGamePlayer> activePlayers = new Hashtable<Byte, InGamePlayer>();

		for (InGamePlayer currentPlayer : m_Players.values())
		{
			if (currentPlayer.isActiveInHandSession())
			{
				// Keyed by each player's own seat ID, not by the key it had in m_Players.
				activePlayers.put(currentPlayer.getSeatID(), currentPlayer);
			}
		}

		return activePlayers;
	}

	public InGamePlayer getPlayer(byte seatID)
	{
		// The byte is boxed to Byte to match the map keys.
		return m_Players.get(seatID);
	}

	public InGameHandSession getHandSession()
	{
		return m_HandSession;
	}

	public InGameHandSession createNewHandSession(byte dealerSeatID)
	{

		// The old session must be reset first, because getInstance only uses the dealer seat when
		// it builds a new instance.
		if(m_HandSession != null)
		{
			m_HandSession.resetHandSession();
		}
		
		m_HandSession = InGameHandSession.getInstance(dealerSeatID);
		// Pot-split slots are sized by seat count, one per player.
		m_HandSession.setupHandSessionForPlayers(m_Players.size());

		Byte[] playerList = new Byte[m_Players.size()];
		playerList = m_Players.keySet().toArray(playerList);
		// Sorting lets the blind search below walk seats in ascending order and wrap round with
		// modulo.
		Arrays.sort(playerList);

		for (int iter = 0; iter < playerList.length; iter++)
		{

			// Only players with chips take part in the hand; the rest are marked inactive.
			if (m_Players.get(playerList[iter]).getCashAtTable() > 0)
			{
				m_Players.get(playerList[iter]).setActiveInHandSession(true);
			}
			else
			{
				m_Players.get(playerList[iter]).setActiveInHandSession(false);
			}

		}

		// next we need to find and mark the blind seats
		int iter;

		// we find the seat id for the dealer
		for (iter = 0; iter < playerList.length; iter++)
		{
			// If the dealer seat is not in the list, iter ends at the list length and the search
			// starts at index (length + 1) % length.
			if (playerList[iter] == dealerSeatID)
			{
				break;
			}
		}

		// as for the small blind seat id, if the seat is not active, we move to
		// the
		// next available seat
		while (!m_Players.get(playerList[(iter + 1) % playerList.length]).isActiveInHandSession())
		{
			// At least one player must be active, or this loop and the next never end. Example:
			// seats 1,3,5,7, dealer 3, seat 5 with no chips: index 2 is skipped, so seat 7 is the
			// small blind. The next loop then wraps to index 0, making seat 1 the big blind.
			iter++;
		}

		m_HandSession.setSmallBlindSeat(playerList[(iter + 1) % playerList.length]);

		// we move to the next available seat
		iter++;

		// Starts one seat past the small blind; with only one active player, both blinds land on
		// the same seat.
		while (!m_Players.get(playerList[(iter + 1) % playerList.length]).isActiveInHandSession())
		{
			iter++;
		}

		// and the big blind seat is next
		m_HandSession.setBigBlindSeat(playerList[(iter + 1) % playerList.length]);

		// Adds one and a half big blinds, truncated by the cast: a big blind of 5 adds 7.
		m_HandSession.addToMainPot((long) (m_BigBlind * 1.5));

		return m_HandSession;
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		InGameHandSession heldHandSession = null;
		Hashtable<Byte, InGamePlayer> heldPlayers = null;

		if (m_HandSession != null)
		{
			heldHandSession = m_HandSession;
			m_HandSession = null;
		}

		if (m_Players != null)
		{
			heldPlayers = m_Players;
			m_Players = null;
		}

		// InGamePlayer and InGameHandSession do not implement Serializable, so defaultWriteObject
		// would throw on those fields; they are nulled for the write and put back afterward.
		out.defaultWriteObject();

		if (heldHandSession != null)
		{
			m_HandSession = heldHandSession;
		}

		if (heldPlayers != null)
		{
			m_Players = heldPlayers;
		}

	}

}
