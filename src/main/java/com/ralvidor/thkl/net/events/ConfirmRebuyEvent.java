/*
 * Sends the CONFIRM_REBUY_IN opcode alone and parses a 10-byte reply made of a status byte, a seat
 * byte and the table cash as a long.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ConfirmRebuyEvent extends NetEvent {
	
	private byte m_Success = -1;
	/**
	 * The seat stays -1 and the cash 0 until a reply is parsed, so calling a getter early returns
	 * these defaults.
	 */
	private byte m_PlayerSeat = -1;
	private long m_CashAtTable = 0;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.CONFIRM_REBUY_IN;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {		
		dos.writeByte(THK4Protocol.CONFIRM_REBUY_IN);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		// The read order must be status, seat, cash, because reading the long first would take up
		// the two leading bytes.
		m_Success = din.readByte();
		m_PlayerSeat = din.readByte();
		m_CashAtTable = din.readLong();
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}
	
	public byte getPlayerSeat() {
		return m_PlayerSeat;
	}
	
	public long getCashAtTable() {
		return m_CashAtTable;
	}

}
