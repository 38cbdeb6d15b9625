/*
 * Sends the ENABLE_IDLE_STATE opcode alone. Unlike the other requests here it keeps no reply
 * state, and parseResponsePayload reports true without reading.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EnableIdleStateEvent extends NetEvent {
	
	public static EnableIdleStateEvent createEnableIdleStateEvent() {
		return new EnableIdleStateEvent();
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ENABLE_IDLE_STATE;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.ENABLE_IDLE_STATE);
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		// Returns true without consuming anything, so any reply bytes remain unread in the stream.
		return true;
	}

}
