/*
 * Sends the CANCEL_PREEMPTIVE_ACTION opcode with no arguments and keeps the single status byte of
 * the reply, which is -1 until it has been parsed.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CancelPreemptiveActionEvent extends NetEvent {
	
	private byte m_Success = -1;
	
	public static CancelPreemptiveActionEvent createCancelPreemptiveActionEvent() {
		return new CancelPreemptiveActionEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.CANCEL_PREEMPTIVE_ACTION;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {		
		dos.writeByte(THK4Protocol.CANCEL_PREEMPTIVE_ACTION);	
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		// Reads exactly one byte, and any further bytes in the reply are left in the stream.
		m_Success = din.readByte();
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}

}
