/*
 * Parses the end-of-hand result: a pot count, then for each pot its winner count, amount and the
 * winners' seat bytes, then six card-info bytes per pot, then the delay before the next hand and a
 * timestamp. The arrays share the pot index, so element i of the amount, winners and card-info
 * arrays all describe the same pot. Nothing is written for a request.
 */
package com.ralvidor.thkl.net.events;

import android.util.Log;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DeclareWinnerEvent extends NetEvent {

	private byte m_NumberOfPotSplit = 0;
	private long [] m_PotSplitAmount = null;
	private byte [][] m_PotSplitWinners = null;
	private byte [][] m_PotSplitWinnersCardInfo = null;
	private long m_NextHandDelay = 0;
	private long m_TimeStamp = 0;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.DECLARE_WINNER;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		// none
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		
		// number of pot splits
		m_NumberOfPotSplit = din.readByte();
		// Logs only when there is more than one pot. A negative count read from the stream makes
		// the array allocation below throw NegativeArraySizeException.
		if (m_NumberOfPotSplit > 1) Log.d("DecalreWinnerEvent", "Number of potsplits : " + m_NumberOfPotSplit);
		
		m_PotSplitAmount = new long[m_NumberOfPotSplit];
		
		// number of seats in a particular pot
		m_PotSplitWinners = new byte[m_NumberOfPotSplit][];
		// For each pot the order is winner count, then amount, then seats, so the amount sits
		// between the count and the seats it belongs with.
		for (byte potCounter=0; potCounter<m_NumberOfPotSplit; potCounter++) {
			byte numberOfWinnersInPot = din.readByte();
			m_PotSplitWinners[potCounter] = new byte[numberOfWinnersInPot];
			
			m_PotSplitAmount[potCounter] = din.readLong();
			
			// winners seat index for each pot
			for (byte winnerCounter=0; winnerCounter<numberOfWinnersInPot; winnerCounter++) {
				m_PotSplitWinners[potCounter][winnerCounter] = din.readByte();
			}
		}
		
		// card info
		m_PotSplitWinnersCardInfo = new byte[m_NumberOfPotSplit][];
		for (byte potCounter=0; potCounter<m_NumberOfPotSplit; potCounter++) {
			// Each pot takes exactly 6 bytes whatever its winner count. For example, 2 pots, one
			// with 1 winner and one with 2, make a payload of 1 + (1+8+1) + (1+8+2) + 12 + 16 = 50
			// bytes.
			m_PotSplitWinnersCardInfo[potCounter] = new byte[6];
			for (byte cardCounter=0; cardCounter<m_PotSplitWinnersCardInfo[potCounter].length; cardCounter++) {
				m_PotSplitWinnersCardInfo[potCounter][cardCounter] = din.readByte();
			}
		}
		
		// time interval for next Hand
		m_NextHandDelay = din.readLong();
		// The timestamp is the last field, and both trailing longs are read only after all the
		// card info.
		m_TimeStamp = din.readLong();


		return true;
	}

	public byte getNumberOfPotSplit() {
		return m_NumberOfPotSplit;
	}
	
	public long [] getPotSplitAmount() {
		return m_PotSplitAmount;
	}
	
	public byte [][] getPotSplitWinners() {
		return m_PotSplitWinners;
	}
	
	public byte [][] getPotSplitWinnersCardInfo() {
		return m_PotSplitWinnersCardInfo;
	}
	
	public long getNextHandDelay() {
		return m_NextHandDelay;
	}
	
	public long getTimeStamp() {
		return m_TimeStamp;
	}
}
