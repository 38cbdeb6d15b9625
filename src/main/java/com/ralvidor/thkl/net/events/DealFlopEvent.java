/*
 * Receives the flop: writePacketData writes nothing, and parseResponsePayload reads
 * Constants.NUM_FLOP_CARDS card bytes into a new array that getFlopCards returns.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DealFlopEvent extends NetEvent {
	
	private byte[] m_FlopCards = null;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.DEAL_FLOP;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		
		// A fresh array is made on each parse, so an array handed out earlier is not overwritten.
		// getFlopCards returns null before any parse.
		m_FlopCards = new byte[Constants.NUM_FLOP_CARDS];
		for (int i=0; i<Constants.NUM_FLOP_CARDS; i++) {
			m_FlopCards[i] = din.readByte();
		}
		
		return true;
	}
	
	public byte[] getFlopCards() {
		return m_FlopCards;
	}

}
