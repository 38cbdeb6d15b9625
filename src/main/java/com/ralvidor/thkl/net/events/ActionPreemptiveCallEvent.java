/*
 * Sends the preemptive call request, which is just the ACTION_PREEMPTIVE_CALL opcode byte, and
 * stores the single status byte that comes back.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionPreemptiveCallEvent extends NetEvent {
	
	/**
	 * Holds -1 until a reply is parsed, so an early read of getSuccess returns -1.
	 */
	private byte m_Success = -1;
	
	public static ActionPreemptiveCallEvent createActionPreemptiveCallEvent() {
		return new ActionPreemptiveCallEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_PREEMPTIVE_CALL;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_PREEMPTIVE_CALL);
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
