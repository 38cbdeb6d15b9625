package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Event to tell the server to find us a table and to find out about that table
 */
public class ProvideTableEvent extends NetEvent
{
	private byte m_Seat;
	/**
	 * Raw byte kept next to the boolean; only exactly 1 counts as rejoining, so any other value
	 * reads as a new player.
	 */
	private byte m_RejoinGame;
	private long m_TimeStamp;
	
	private boolean m_RejoiningGame = false; // Based on RejoinGame's boolean value
	private long m_SeatReservationInterval = 0; // amount of time you're reserved a seat
	
	private boolean m_PrioritizeIdealBuyin = false;
	
	/**
	 * 
	 * @param prioritizeIdealBuyin whether to prioritize ideal buyin or close to current cash when finding a table for the user
	 * @return The ProvideTableEvent that can be passed down to the protocol
	 */
	public static ProvideTableEvent createProvideTableEvent(boolean prioritizeIdealBuyin)
	{
		ProvideTableEvent provideTable = new ProvideTableEvent();
		provideTable.m_PrioritizeIdealBuyin = prioritizeIdealBuyin;
		return provideTable;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.PROVIDE_TABLE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.PROVIDE_TABLE);
		// The server uses this flag to pick a table near the ideal buy-in rather than near the
		// player's current cash.
		dos.writeBoolean(m_PrioritizeIdealBuyin);
		
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_Seat = din.readByte();
		m_RejoinGame = din.readByte(); // 0 for new player, 1 for re-joining

		// If it's a 1, it's re-joining
		if (m_RejoinGame == 1)
			m_RejoiningGame = true;
		else
			m_RejoiningGame = false;

		// Reservation interval and timestamp are both server-side times in milliseconds; work out
		// the remaining time against the server timestamp, for example 30000 reserved at stamp T
		// leaves about 30000 minus the lag since T.
		m_SeatReservationInterval = din.readLong();
		m_TimeStamp = din.readLong();

		return true;
	}

	/**
	 *
	 * @return The seat that the server provides the client
	 */
	public byte getSeat()
	{
		return m_Seat;
	}

	/**
	 *
	 * @return Returns 0/1 depending on whether or not this is a rejoin
	 */
	public byte getRejoinGame()
	{
		return m_RejoinGame;
	}

	/**
	 * Extra information for further app management of rejoining
	 * @return Simplified version of getRejoinGame()
	 */
	public boolean isRejoiningGame()
	{
		return m_RejoiningGame;
	}

	/**
	 * How long we have to buy in
	 * @return Seat reservation interval
	 */
	public long getSeatReservationInterval()
	{
		return m_SeatReservationInterval;
	}

    /**
     * Used to determine how far behind the interval is from the client in milliseconds
     * @return Timestamp on the server of the SeatReservationInterval
     */
    public long getTimestamp()
    {
        return m_TimeStamp;
    }
}
