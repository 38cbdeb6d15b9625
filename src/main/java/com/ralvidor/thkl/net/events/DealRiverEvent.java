/*
 * Receives the river: nothing is written, and parseResponsePayload reads Constants.NUM_RIVER_CARDS
 * card bytes into a new array for getRiverCards.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DealRiverEvent extends NetEvent {

	private byte[] m_RiverCards = null;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.DEAL_RIVER;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		
		// Each parse allocates a new array, and before a parse getRiverCards returns null.
		m_RiverCards = new byte[Constants.NUM_RIVER_CARDS];
		for (int i=0; i<Constants.NUM_RIVER_CARDS; i++) {
			m_RiverCards[i] = din.readByte();
		}
		
		return true;
	}
	
	public byte[] getRiverCards() {
		return m_RiverCards;
	}
}
