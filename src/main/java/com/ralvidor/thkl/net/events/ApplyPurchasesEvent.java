/*
 * Sends a bare APPLY_PURCHASES request and reads a reply made of a status byte followed by an
 * 8-byte amount, both kept for the getters.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ApplyPurchasesEvent extends NetEvent {
	
	private byte m_Success = -1;
	/**
	 * Stays 0 until parseResponsePayload runs.
	 */
	private long m_Amount;
	
	public static ApplyPurchasesEvent createApplyPurchasesEvent() {
		return new ApplyPurchasesEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.APPLY_PURCHASES;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.APPLY_PURCHASES);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		// The status byte must be read before the amount, since the 9-byte reply arrives in that
		// order.
		m_Success = din.readByte();
		m_Amount = din.readLong();
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}

	public long getAmount() 
	{
		return m_Amount;
	}
}
