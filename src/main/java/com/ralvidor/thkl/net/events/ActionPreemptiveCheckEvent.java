/*
 * Sends the preemptive check request as the ACTION_PREEMPTIVE_CHECK opcode byte alone and records
 * the reply's one status byte for getSuccess.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionPreemptiveCheckEvent extends NetEvent {
	
	/**
	 * Remains -1 until parseResponsePayload stores the reply byte.
	 */
	private byte m_Success = -1;
	
	public static ActionPreemptiveCheckEvent createActionPreemptiveCheckEvent() {
		return new ActionPreemptiveCheckEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_PREEMPTIVE_CHECK;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_PREEMPTIVE_CHECK);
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
