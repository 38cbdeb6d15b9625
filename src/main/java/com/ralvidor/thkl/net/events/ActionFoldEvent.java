/*
 * Builds the fold request as the lone ACTION_FOLD opcode byte and stores the one status byte the
 * reply carries.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionFoldEvent extends NetEvent {
	
	/**
	 * Stays -1 until a reply is parsed, which keeps an unanswered fold apart from any value the
	 * reply sets.
	 */
	private byte m_Success = -1;
	
	public static ActionFoldEvent createActionFoldEvent() {
		return new ActionFoldEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTION_FOLD;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ACTION_FOLD);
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
