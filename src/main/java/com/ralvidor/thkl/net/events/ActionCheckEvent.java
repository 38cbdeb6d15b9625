/*
 * Builds the check request, which is the ACTION_CHECK opcode byte alone, and keeps the single
 * status byte of the reply for getSuccess.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionCheckEvent extends NetEvent {
	
	/**
	 * Holds -1 until parseResponsePayload runs, so an unparsed event reads as -1.
	 */
	private byte m_Success = -1;
	
	public static ActionCheckEvent createActionCheckEvent() {
		return new ActionCheckEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_CHECK;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_CHECK);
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
