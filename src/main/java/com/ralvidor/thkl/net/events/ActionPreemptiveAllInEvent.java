/*
 * Sends the preemptive all-in request as the ACTION_PREEMPTIVE_ALL_IN opcode byte with no
 * arguments, and keeps the one status byte of the reply for getSuccess.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionPreemptiveAllInEvent extends NetEvent {
	
	/**
	 * Stays -1 until parseResponsePayload has read the reply.
	 */
	private byte m_Success = -1;
	
	public static ActionPreemptiveAllInEvent createActionPreemptiveAllInEvent() {
		return new ActionPreemptiveAllInEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_PREEMPTIVE_ALL_IN;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_PREEMPTIVE_ALL_IN);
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
