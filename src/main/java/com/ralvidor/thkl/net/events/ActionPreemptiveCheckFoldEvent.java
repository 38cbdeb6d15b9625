/*
 * Sends the preemptive check-or-fold request as the bare ACTION_PREEMPTIVE_CHECK_FOLD opcode byte
 * and keeps the single status byte the reply carries.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionPreemptiveCheckFoldEvent extends NetEvent {
	
	/**
	 * Set to -1 so that an event with no parsed reply reads as -1.
	 */
	private byte m_Success = -1;
	
	public static ActionPreemptiveCheckFoldEvent createActionPreemptiveCheckFoldEvent() {
		return new ActionPreemptiveCheckFoldEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_PREEMPTIVE_CHECK_FOLD;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_PREEMPTIVE_CHECK_FOLD);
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
