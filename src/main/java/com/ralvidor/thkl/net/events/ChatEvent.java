/*
 * Sends a chat message, the CHAT opcode followed by the text, and reads back a single status byte.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChatEvent extends NetEvent {
	
	private byte m_Success = -1;
	private String m_Message = null;
	
	/**
	 * The message must be non-null and encode to at most 65535 bytes of modified UTF-8, or
	 * writeUTF throws when the packet is written.
	 */
	public static ChatEvent createChatEvent(String message) {
		ChatEvent chat = new ChatEvent();
		chat.m_Message = message;
		return chat;
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.CHAT;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {		
		dos.writeByte(THK4Protocol.CHAT);
		
		// writeUTF adds a 2-byte length before the text, so "hi" is sent as 00 02 68 69.
		dos.writeUTF(m_Message);
		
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
