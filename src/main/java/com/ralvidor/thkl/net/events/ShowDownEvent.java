/*
 * Decodes the showdown reply; the outgoing packet is only the SHOWDOWN byte. parseResponsePayload
 * reads a counted list of common cards, then a counted list of players with a seat and fixed hole
 * cards each, then a delay and a timestamp.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ShowDownEvent extends NetEvent
{

	private byte	   m_NumberOfCommonCard	=	0;
	private byte []      m_CommonCards		=	null;
	private byte	   m_NumberOfPlayer		=	0;
	private byte[]		m_PlayersSeat 		= 	null;
	private byte[][]		m_PlayersHoleCards = null;
	private long		   m_ShowDownDelay	=	0;
	private long 		  m_TimeStamp			= 0;

	public byte getResponseType()
	{
		return THK4Protocol.SHOWDOWN;
	}

	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.SHOWDOWN);
		return true;
	}

	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_NumberOfCommonCard	= din.readByte();
		
		// Counts are signed bytes, so a count of zero, or a byte of 128 or above that reads as
		// negative, skips allocation and leaves the array null for its getter.
		if(m_NumberOfCommonCard > 0)
		{
			m_CommonCards = new byte[m_NumberOfCommonCard];

			for(byte cardindex = 0; cardindex < m_NumberOfCommonCard; ++ cardindex)
			{
				m_CommonCards[cardindex] = din.readByte();
			}
		}
		m_NumberOfPlayer		= din.readByte();
		
		if(m_NumberOfPlayer > 0)
		{
			m_PlayersSeat = new byte[m_NumberOfPlayer];
			// Each row holds exactly Constants.NUM_HOLE_CARDS bytes because the reply carries no
			// card count per player, so a different number from the server would misalign every
			// later read.
			m_PlayersHoleCards = new byte[m_NumberOfPlayer][Constants.NUM_HOLE_CARDS];
			
			// The reads interleave: with 2 players the order is seat 0, cards 0, seat 1, cards 1,
			// not all the seats first.
			for(byte playerIndex= 0; playerIndex < m_NumberOfPlayer; ++ playerIndex)
			{
				m_PlayersSeat[playerIndex]  = din.readByte();
				
				for (byte holeCardIndex = 0; holeCardIndex < Constants.NUM_HOLE_CARDS; ++ holeCardIndex)
				{
					m_PlayersHoleCards[playerIndex][holeCardIndex] = din.readByte();
				}							
			}	
		}
		
		m_ShowDownDelay	= din.readLong();
		m_TimeStamp			= din.readLong();
			
		return true;
	}
	
	public byte getNumberOfCommonCards()
	{
		return m_NumberOfCommonCard;
	}
	
	public byte[] getCommonCards()
	{
		return m_CommonCards;
	}
	
	public byte getNumberOfPlayers()
	{
		return m_NumberOfPlayer;
	}
	
	public byte[] getPlayersSeats()
	{
		return m_PlayersSeat;
	}
	
	public byte[][] getPlayersHoleCards()
	{
		return m_PlayersHoleCards;
	}
	
	public long getShowdownDelay()
	{
		return m_ShowDownDelay;
	}
	
	public long getTimestamp()
	{
	    return m_TimeStamp;
	}
}
