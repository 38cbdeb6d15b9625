package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Server-pushed; writes nothing and reads a single card byte into a one-element array.
 */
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
		
		// One-element array keeps the same array shape as the other deal events.
		m_RiverCards = new byte[1];
		for (int i=0; i<1; i++) {
			m_RiverCards[i] = din.readByte();
		}
		
		return true;
	}
	
	public byte[] getRiverCards() {
		return m_RiverCards;
	}
}
