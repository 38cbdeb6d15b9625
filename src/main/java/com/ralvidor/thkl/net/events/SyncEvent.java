/*
 * Requests a full table resync and decodes the reply. writePacketData sends only the SYNC byte,
 * and parseResponsePayload reads a success byte. Only when that byte equals 1 does it read the
 * board, the dealer and blind seats, one block per player and the turn timers. For any other value
 * the fields keep their initial values, and the array getters return null.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SyncEvent extends NetEvent {

	/**
	 * Holds -1 until parsed; the parser treats only 1 as success.
	 */
	private byte						m_Success				=	-1;
	private byte						m_NumberOfCommonCard	=	0;
	private byte						m_ActionOnPlayer		=	0;
	private byte						m_DealerSeat			=	0;
	private byte						m_SmallBlindSeat		=	0;
	private byte						m_BigBlindSeat			=	0;
	private long						m_LastRaiseAmount;
	private byte						m_NumberOfPlayerAtTable;
	private byte						[] m_CommonCards		=	null;
	private byte						m_Seat[];
	private byte						m_HoleCard[][];
	private byte						m_RoundAction[];
	private byte						m_HasBetOnLastAction[];
	private long						m_SyncCashData[][];
	private long						m_TurnTimeRemaining	=	0;
	private long 						m_TurnPlayTime = 0;
	
	public static SyncEvent createSyncEvent()
	{
	    return new SyncEvent();
	}

	public byte getResponseType()
	{
		return THK4Protocol.SYNC;	
	}
	
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.SYNC);
		return true;
	}
	
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{

		m_Success = din.readByte();
		
		if(m_Success == 1)
		{
			m_NumberOfCommonCard =	din.readByte();
		
			// A count of zero, or a byte of 128 or above that reads as negative, skips allocation
			// and leaves m_CommonCards null.
			if(m_NumberOfCommonCard > 0)
			{
				m_CommonCards = new byte[m_NumberOfCommonCard];

				for(byte cardindex = 0; cardindex < m_NumberOfCommonCard; ++ cardindex)
				{
					m_CommonCards[cardindex] = din.readByte();
				}
			}

			m_ActionOnPlayer =	din.readByte();
			m_DealerSeat =	din.readByte();
			m_SmallBlindSeat =	din.readByte();
			m_BigBlindSeat =	din.readByte();
			m_LastRaiseAmount =	din.readLong();
		
			m_NumberOfPlayerAtTable =	din.readByte();
		
			if(m_NumberOfPlayerAtTable > 0)
			{
				m_Seat 						= new byte[m_NumberOfPlayerAtTable];
				m_RoundAction				= new byte[m_NumberOfPlayerAtTable];
				// Each player record on the wire is 54 bytes: seat, three hole-card bytes, round
				// action, last-bet flag and six longs of cash data (1 + 3 + 1 + 1 + 6 × 8). The
				// hole-card width here is a fixed 3 rather than a constant.
				m_SyncCashData				= new long[m_NumberOfPlayerAtTable][6];
				m_HasBetOnLastAction	= new byte[m_NumberOfPlayerAtTable];
				m_HoleCard= new byte[m_NumberOfPlayerAtTable][3];
		
				for(byte playerIndex= 0; playerIndex < m_NumberOfPlayerAtTable; ++ playerIndex)
				{
					m_Seat[playerIndex]  = din.readByte();

					for (byte holeCardIndex = 0; holeCardIndex < 3; ++ holeCardIndex)
					{
						m_HoleCard[playerIndex][holeCardIndex] = din.readByte();
					}

					m_RoundAction[playerIndex]			= din.readByte();
					m_HasBetOnLastAction[playerIndex]	= din.readByte();
					// The six cash values are kept only by position, so callers of getSyncCashData
					// must index them in this same order.
					m_SyncCashData[playerIndex][0]		= din.readLong();
					m_SyncCashData[playerIndex][1]		= din.readLong();
					m_SyncCashData[playerIndex][2]		= din.readLong();
					m_SyncCashData[playerIndex][3]		= din.readLong();
					m_SyncCashData[playerIndex][4]		= din.readLong();
					m_SyncCashData[playerIndex][5]		= din.readLong();
			
				}	
			}
		
			m_TurnTimeRemaining = din.readLong();
			m_TurnPlayTime = din.readLong();
			// Clamps the timers: a negative remaining time becomes 0, then play time is capped at
			// the remaining time. For example, remaining -200 and play 500 give 0 and 0, while
			// remaining 3000 and play 5000 give 3000 and 3000. The remaining time is clamped
			// first, so play time is capped against the clamped value.
			if(m_TurnTimeRemaining < 0){
				m_TurnTimeRemaining = 0;
			}
			if (m_TurnPlayTime > m_TurnTimeRemaining){
				m_TurnPlayTime = m_TurnTimeRemaining;
			}
		}
		return true;
	}
	
	
	public byte getSuccess()
	{
		return m_Success;
	}
	
	public byte getNumberOfCommonCards()
	{
		return m_NumberOfCommonCard ;
	}
	
	public byte[] getCommonCards()
	{
		return m_CommonCards ;
	}
	
	public byte getActionOnPlayer()
	{
		return m_ActionOnPlayer ;
	}
	
	public byte getDealerSeat()
	{
		return m_DealerSeat ;
	}
	
	public byte getSmallBlindSeat()
	{
		return m_SmallBlindSeat ;
	}
	
	public byte getBigBlindSeat()
	{
		return m_BigBlindSeat ;
	}
	
	public long getLastRaiseAmount()
	{
		return m_LastRaiseAmount ;
	}
	
	public byte getNumberOfPlayerAtTable()
	{
		return m_NumberOfPlayerAtTable ;
	}
	
	public byte[] getSeat()
	{
		return m_Seat ;
	}
	
	public byte[][] getHoleCard()
	{
		return m_HoleCard ;
	}
	
	public byte[] getRoundAction()
	{
		return m_RoundAction ;
	}
	
	public byte[] getHasBetOnLastAction()
	{
		return m_HasBetOnLastAction ;
	}
	
	public long[][] getSyncCashData()
	{
		return m_SyncCashData ;
	}
	
	public long getTurnTimeRemaining()
	{
		return m_TurnTimeRemaining;
	}

	public long getTurnPlayTime()
	{
		return m_TurnPlayTime;
	}	
}
