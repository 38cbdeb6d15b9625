package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * LastPlayerActionEvent is received from the server every time a player performs an action.
 */
public class LastPlayerActionEvent extends NetEvent
{
	private byte m_Seat;
	private byte m_LastAction;

	private long m_LastActionCost;
	private long m_CashAtTable;

	/**
	 * Generic LastPlayerActionEvent constructor
	 */
	public LastPlayerActionEvent()
	{
		// -1 means no action has been parsed yet, because seat and action codes from the server
		// are never negative.
		m_Seat					= -1;
		m_LastAction			= -1;
		m_LastActionCost		= 0;
		m_CashAtTable			= 0;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.LAST_PLAYER_ACTION;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		// Server-pushed, so nothing is written.
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_Seat					= din.readByte();
		m_LastAction 			= din.readByte();
		// On the wire, cash at table comes before the action cost, which is the opposite of the
		// field declaration order; keep this read order.
		m_CashAtTable 			= din.readLong();
		m_LastActionCost 		= din.readLong();

		return true;
	}

	/**
	 * @return	Seat number of the player who performed the action
	 */
	public byte getSeat()
	{
		return m_Seat;
	}

	/**
	 * @return last action done by player
	 */
	public byte getLastAction()
	{
		return m_LastAction;
	}

	/**
	 * @return cash at table from the current player
	 */
	public long getCashAtTable()
	{
		return m_CashAtTable;
	}

	/**
	 * @return last action cost from the current player
	 */
	public long getLastActionCost()
	{
		return m_LastActionCost;
	}
}
