/*
 * Receives the player's hole cards: nothing is written, and parseResponsePayload reads
 * Constants.NUM_HOLE_CARDS bytes in stream order into a new array.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DealHandEvent extends NetEvent {

	private byte[] m_HoleCards = null;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.DEAL_HAND;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		// none
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		
		// A new array is allocated on every parse, and getHoleCards returns null until the first
		// one.
		m_HoleCards = new byte[Constants.NUM_HOLE_CARDS];
		for (int i=0; i<Constants.NUM_HOLE_CARDS; i++) {
			m_HoleCards[i] = din.readByte();
		}
		
		return true;
	}
	
	public byte[] getHoleCards() {
		return m_HoleCards;
	}

}
