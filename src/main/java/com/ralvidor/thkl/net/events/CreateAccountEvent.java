/*
 * Builds an account creation request from a user name, password and email, plus device data
 * gathered when the event is built, and parses the reply into a status byte, an error code and a
 * player id. The write order is opcode, the three strings, the inherited game server header id,
 * then the device XML, and the receiver must read them in that same order.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.utils.DeviceUtility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CreateAccountEvent extends NetEvent {
	
	private String m_Username = null;
	private String m_PassWord = null;
	private String m_Email = null;
	private String m_DeviceXML;
	
	private byte m_Success = -1;
	private int m_ErrorCode;
	private int m_PlayerID;
	
	
	public static CreateAccountEvent createAccountEvent(String username, String passWord, String email) {
		
		CreateAccountEvent createLogin = new CreateAccountEvent();
		createLogin.m_Username = username;
		createLogin.m_PassWord = passWord;
		createLogin.m_Email = email;
		
		// Device data is captured when the event is created, not when it is written.
		createLogin.m_DeviceXML = DeviceUtility.getDeviceXMLData();
		
		return createLogin;
	}
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.CREATE_ACCOUNT;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		dos.writeByte(THK4Protocol.CREATE_ACCOUNT);
		
		// A null string among these three makes writeUTF throw, and the factory copies them
		// unchecked, so all three must be set.
		dos.writeUTF(m_Username);
		dos.writeUTF(m_PassWord);
		dos.writeUTF(m_Email);
		writeGameServerHeaderID(dos);
		
		// Device XML is written last, after the header id, and must also fit writeUTF's 65535-byte
		// limit.
		dos.writeUTF(m_DeviceXML);

		
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		m_Success = din.readByte();
		// The reply is 9 bytes: a status byte, then two 4-byte ints with the error code before the
		// player id.
		m_ErrorCode = din.readInt();
		m_PlayerID = din.readInt();
		
		return true;
	}
	
	public byte getSuccess() {
		return m_Success;
	}

	public int getCreateAccountErrorCode() {
		return m_ErrorCode;
	}
	
	public int getPlayerID() {
		return m_PlayerID;
	}
	
}
