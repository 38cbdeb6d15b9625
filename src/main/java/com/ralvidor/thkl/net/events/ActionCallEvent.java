/*
 * Builds the call request and reads its reply: writePacketData sends only the ACTION_CALL opcode
 * byte, and parseResponsePayload stores the one status byte that getSuccess returns.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionCallEvent extends NetEvent {
	
	/**
	 * Stays -1 until a reply has been parsed, so a caller can tell that no reply has been read
	 * yet.
	 */
	private byte m_Success = -1;
	
	public static ActionCallEvent createActionCallEvent() {
		return new ActionCallEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_CALL;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_CALL);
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
