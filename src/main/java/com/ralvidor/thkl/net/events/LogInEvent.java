package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.utils.DeviceUtility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encapsulates a LogIn with provided information from the User Interface.
 */
public class LogInEvent extends NetEvent
{
	private String m_Username;  			// Username of the player trying to log in
	private String m_PassWord;				// Password for the player trying to log in
	private int m_SessionID; 				// Session ID sent with the login

	/**
	 * Filled from DeviceUtility by the factory; when a LogInEvent is built with the plain
	 * constructor this stays null and writeUTF will fail.
	 */
	private String m_DeviceXML;				// XML string describing the user's current device

	private byte m_Success;   				// 0: Failure, 1: Success
	private int m_ErrorCode;  				// If m_Sucess is 0 then look at ErrorCode for the reason
	private int m_PlayerID;   				// Unique Player ID

	public LogInEvent()
	{
		m_Username = null;
		m_Success  = -1;
	}

	/**
	 *
	 * @param username The user's username
	 * @param passWord The user's password
	 * @param sessionID Session ID sent with the login
	 * @return LogInEvent that can be passed to the protocol
	 */
	public static LogInEvent createLogInEvent(String username, String passWord, int sessionID)
	{
		LogInEvent login = new LogInEvent();
		login.m_Username  = username;
		login.m_PassWord  = passWord;
		login.m_SessionID = sessionID;
		login.m_DeviceXML = DeviceUtility.getDeviceXMLData();
		return login;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.LOGIN;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.LOGIN);

		// Username and password are written with writeUTF, which cannot encode null and is limited
		// to 65535 encoded bytes.
		dos.writeUTF(m_Username);
		dos.writeUTF(m_PassWord);
		dos.writeInt(m_SessionID);

		// The game server header goes between the session ID and the device XML; the server reads
		// the fields in this order.
		writeGameServerHeaderID(dos);

		dos.writeUTF(m_DeviceXML);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// The error code and player ID are always present, even on failure, so all three must be
		// read to keep the stream aligned.
		m_Success = din.readByte();

		m_ErrorCode = din.readInt();
		m_PlayerID = din.readInt();

		return true;
	}

	/**
	 * Check to see if login was successful or not
	 * @return 1 if successful, 0 if not
	 */
	public byte getSuccess()
	{
		return m_Success;
	}

	/**
	 * User has not been allowed to login to the server for some particular reason
	 * @return integer code representing the reason why the user couldn't login
	 */
	public int getLoginErrorCode()
	{
		return m_ErrorCode;
	}

	public int getPlayerID()
	{
		return m_PlayerID;
	}
}
