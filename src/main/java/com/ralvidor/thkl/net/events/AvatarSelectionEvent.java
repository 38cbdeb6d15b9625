/*
 * Sends the chosen avatar number as a 4-byte int after the AVATAR_SELECTION opcode and reads back
 * a status byte. getAvatarID returns the number that was sent, not a value from the reply.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AvatarSelectionEvent extends NetEvent {
	
	private byte m_Success = -1;
	private int m_Avatar;
	
	/**
	 * The avatar number is stored only through this factory, and the plain constructor leaves it
	 * 0.
	 */
	public static AvatarSelectionEvent createAvatarSelectionEvent(int avatar) {
		AvatarSelectionEvent avatarSelection = new AvatarSelectionEvent();
		avatarSelection.m_Avatar = avatar;
		return avatarSelection;
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.AVATAR_SELECTION;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.AVATAR_SELECTION);
		// Written as a big-endian int, so avatar 3 goes out as 00 00 00 03 after the opcode, 5
		// bytes in all.
		dos.writeInt(m_Avatar);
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
	
	public int getAvatarID() {
		return m_Avatar;
	}
}
