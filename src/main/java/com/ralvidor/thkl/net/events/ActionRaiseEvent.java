/*
 * Sends a raise request carrying an amount and reads back a single status byte, -1 until parsed.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionRaiseEvent extends NetEvent {
	
	private long m_RaiseAmount = 0;
	private byte m_Success = -1;
	
	/**
	 * The amount is set only here, so an instance made with the plain constructor sends 0.
	 */
	public static ActionRaiseEvent createActionRaiseEvent(long raiseAmount) {
		ActionRaiseEvent raise = new ActionRaiseEvent();
		raise.m_RaiseAmount = raiseAmount;
		return raise;
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_RAISE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_RAISE);
		// The request is 9 bytes: the opcode, then the amount as a big-endian 8-byte long, so a
		// raise of 500 goes out as the opcode followed by 00 00 00 00 00 00 01 F4.
		dos.writeLong(m_RaiseAmount);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		m_Success = din.readByte();
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}

}
