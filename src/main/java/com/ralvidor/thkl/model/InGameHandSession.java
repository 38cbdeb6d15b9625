/*
 * Holds the state of one poker hand as a single shared instance: dealer and blind seats, the seat
 * to act, the turn timer, the main pot, a fixed-size array of pot splits, the winners and the
 * flop, turn and river cards. getInstance creates the object only when none exists, and
 * resetHandSession drops it so the next getInstance builds a fresh one. setupHandSessionForPlayers
 * must run before any pot-split call, since it allocates the array those calls index.
 * setCommunityCards fills whichever board positions are still empty from the cards it is given.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.thkl.constants.Constants;

public class InGameHandSession
{

	private byte						m_DealerSeatID;
	private byte						m_SmallBlindSeatID;
	private byte						m_BigBlindSeatID;
	private byte						m_ActiveSeatID;
	private long						m_CurrentTurnTimer;
	private long						m_MainPotTotal;
	private long[]						m_PotSplits;
	private byte[][]					m_Winners;
	private int							m_PotSplitCount;

	private InGameCard[]				m_FlopCards			= null;
	private InGameCard[]				m_TurnCards			= null;
	private InGameCard[]				m_RiverCards		= null;
	private boolean						m_IsShowdown		= false;

	private boolean						m_HasStarted		= false;

	/**
	 * Cleared by resetHandSession; callers still holding the old reference keep a detached object.
	 */
	private static InGameHandSession	m_Singleton;

	private InGameHandSession(byte dealerID)
	{
		m_DealerSeatID = dealerID;
	}

	/**
	 * dealerID is used only when a new instance is built; later calls return the existing one
	 * unchanged.
	 */
	public static InGameHandSession getInstance(byte dealerID)
	{
		if (m_Singleton == null)
		{
			m_Singleton = new InGameHandSession(dealerID);
		}

		return m_Singleton;
	}

	public void resetHandSession()
	{
		m_FlopCards = null;
		m_TurnCards = null;
		m_RiverCards = null;
		// Nulling the shared reference is what lets the next getInstance start a new hand; seat,
		// pot and winner fields on this object keep their values.
		m_Singleton = null;
	}

	public void setMainPotTotal(long amount)
	{
		m_MainPotTotal = amount;
	}

	public void addToMainPot(long amount)
	{
		m_MainPotTotal += amount;
	}

	public long getMainPotTotal()
	{
		return m_MainPotTotal;
	}

	public void setTurnPlayTime(long time)
	{
		m_CurrentTurnTimer = time;
	}

	public long getCurrentTurnTime()
	{
		return m_CurrentTurnTimer;
	}

	public void setActiveSeat(byte seatID)
	{
		m_ActiveSeatID = seatID;
	}

	public byte getActiveSeat()
	{
		return m_ActiveSeatID;
	}

	public void setDealerSeat(byte seatID)
	{
		m_DealerSeatID = seatID;
	}

	public byte getDealerSeat()
	{
		return m_DealerSeatID;
	}

	public void setBigBlindSeat(byte seatID)
	{
		m_BigBlindSeatID = seatID;
	}

	public byte getBigBlindSeat()
	{
		return m_BigBlindSeatID;
	}

	public void setSmallBlindSeat(byte seatID)
	{
		m_SmallBlindSeatID = seatID;
	}

	public byte getSmallBlindSeat()
	{
		return m_SmallBlindSeatID;
	}

	public InGameCard[] getFlopCards()
	{
		return m_FlopCards;
	}

	public void setFlopCards(InGameCard[] flopCards)
	{
		m_FlopCards = flopCards;
	}

	public InGameCard[] getTurnCards()
	{
		return m_TurnCards;
	}

	public void setTurnCards(InGameCard[] m_TurnCards)
	{
		this.m_TurnCards = m_TurnCards;
	}

	public InGameCard[] getRiverCards()
	{
		return m_RiverCards;
	}

	public void setRiverCards(InGameCard[] m_RiverCards)
	{
		this.m_RiverCards = m_RiverCards;
	}

	public boolean hasStarted()
	{
		return m_HasStarted;
	}

	public void setStarted(boolean hasStarted)
	{
		m_HasStarted = hasStarted;
		// Starting or stopping a hand always clears the showdown flag as well.
		m_IsShowdown = false;
	}

	public byte[][] getWinners()
	{
		return m_Winners;
	}

	public void setWinners(byte[][] winners)
	{
		m_Winners = winners;
	}

	public void addPotSplit(long mSidePot)
	{
		// Fails with an index error past the size given to setupHandSessionForPlayers, or if that
		// method has not run yet.
		m_PotSplits[m_PotSplitCount++] = mSidePot;
	}

	public void setSidePot(long mSidePot, int counter)
	{
		m_PotSplits[counter] = mSidePot;
	}

	public void setupHandSessionForPlayers(int size)
	{
		m_PotSplits = new long[size];
		m_PotSplitCount = 0;
	}

	public int getSidePotsCount()
	{
		return m_PotSplitCount;
	}

	public void setSidePotsCount(int count)
	{
		m_PotSplitCount = count;
	}

	public long getSidePotValue(int counter)
	{
		return m_PotSplits[counter];
	}

	public void setShowdown(boolean isShowdown)
	{
		m_IsShowdown = isShowdown;
	}

	public boolean isShowdown()
	{
		return m_IsShowdown;
	}

	public void setCommunityCards(InGameCard[] cardData)
	{

		// Counts the board positions already filled, so the copy below starts at the first empty
		// one.
		int iter = 0;

		int FLOP = Constants.NUM_FLOP_CARDS;
		int TURN = FLOP + 1;
		int RIVER = TURN + 1;

		if (m_FlopCards == null)
		{
			m_FlopCards = new InGameCard[FLOP];
		}
		else
		{
			iter += FLOP;
		}

		if (m_TurnCards == null)
		{
			m_TurnCards = new InGameCard[Constants.NUM_TURN_CARDS];
		}
		else
		{
			iter++;
		}

		if (m_RiverCards == null)
		{
			m_RiverCards = new InGameCard[Constants.NUM_RIVER_CARDS];
		}
		else
		{
			iter++;
		}

		// cardData holds only the missing cards, starting at index 0. With all three arrays null
		// it must hold RIVER cards. If only the river array is null, iter is RIVER - 1 and
		// cardData[0] becomes river card 0. A first call creates all three arrays, so a later call
		// copies nothing unless a setter has nulled one.
		for (int i = 0; iter + i < RIVER; i++)
		{
			if (iter + i < FLOP)
			{
				m_FlopCards[iter + i] = cardData[i];
			}
			else if (iter + i < TURN)
			{
				m_TurnCards[iter + i - FLOP] = cardData[i];
			}
			else if (iter + i < RIVER)
			{
				m_RiverCards[iter + i - TURN] = cardData[i];
			}
		}
	}



}
