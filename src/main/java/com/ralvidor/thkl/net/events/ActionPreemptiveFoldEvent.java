/*
 * Sends the preemptive fold request, only the ACTION_PREEMPTIVE_FOLD opcode byte, and stores the
 * one status byte returned in the reply.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionPreemptiveFoldEvent extends NetEvent {
	
	/**
	 * Stays -1 until a reply is parsed by parseResponsePayload.
	 */
	private byte m_Success = -1;
	
	public static ActionPreemptiveFoldEvent createActionPreemptiveFoldEvent() {
		return new ActionPreemptiveFoldEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_PREEMPTIVE_FOLD;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_PREEMPTIVE_FOLD);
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
