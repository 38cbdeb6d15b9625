/*
 * Sends the DISABLE_IDLE_STATE opcode alone and keeps the single status byte of the reply, which
 * stays -1 until it is parsed.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DisableIdleStateEvent extends NetEvent {
	
	private byte m_Success = -1;
	
	public static DisableIdleStateEvent createDisableIdleStateEvent() {
		return new DisableIdleStateEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.DISABLE_IDLE_STATE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.DISABLE_IDLE_STATE);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		// Reads one byte only, so any further reply bytes stay in the stream.
		m_Success = din.readByte();
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}

}
