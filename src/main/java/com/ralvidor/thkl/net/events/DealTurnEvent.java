/*
 * Receives the turn: nothing is written, and parseResponsePayload fills a new array with
 * Constants.NUM_TURN_CARDS card bytes read in order.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DealTurnEvent extends NetEvent {
	
	private byte[] m_TurnCards = null;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.DEAL_TURN;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		// nothing
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		
		// A new array is allocated on every parse, and getTurnCards returns null until one has
		// been read.
		m_TurnCards = new byte[Constants.NUM_TURN_CARDS];
		for (int i=0; i<Constants.NUM_TURN_CARDS; i++) {
			m_TurnCards[i] = din.readByte();
		}
		
		return true;
	}
	
	public byte[] getTurnCards() {
		return m_TurnCards;
	}

}
