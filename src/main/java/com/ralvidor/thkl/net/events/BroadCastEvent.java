/*
 * Handles a broadcast: the request is just the BROADCAST opcode, and the reply is a status byte,
 * then the alias, then the message, each string in modified UTF-8 with a 2-byte length prefix.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BroadCastEvent extends NetEvent {
	
	private byte m_Success = -1;
	/**
	 * Both strings stay null until a reply is parsed.
	 */
	private String m_Message = null;
	private String m_Alias = null;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.BROADCAST;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {		
		dos.writeByte(THK4Protocol.BROADCAST);
		
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		m_Success = din.readByte();
		// The alias comes before the message on the wire, and swapping these two reads would give
		// each getter the other's text.
		m_Alias = din.readUTF();
		m_Message = din.readUTF();
		
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}
	
	public String getMessage() {
		return m_Message;
	}
	
	public String getAlias() {
		return m_Alias;
	}

}
