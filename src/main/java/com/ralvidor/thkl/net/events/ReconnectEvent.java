/*
 * Builds a reconnect request and reads back one status byte. The factory captures the username,
 * player id and device XML when it creates the event, and writePacketData serialises them.
 * parseResponsePayload stores the server's reply byte for getSuccess.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.utils.DeviceUtility;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request for a player to reconnect to the server.
 */
public class ReconnectEvent extends NetEvent
{
	private String	m_Username		=	null;
	private int m_PlayerId;
	/**
	 * Holds -1 until parseResponsePayload runs.
	 */
	private byte	m_Success		=	-1;
    private String m_DeviceXML;

	
	public static ReconnectEvent createReconnectEvent(String username, int playerId)
	{
		ReconnectEvent reconnect = new ReconnectEvent();
		reconnect.m_Username = username;
		reconnect.m_PlayerId =playerId;
        reconnect.m_DeviceXML = DeviceUtility.getDeviceXMLData();
		return reconnect;
	}

	public byte getResponseType()
	{
		return THK4Protocol.RECONNECT;	
	}
	
	/**
	 * The order on the wire is fixed: the type byte, the UTF username, the int player id, the game
	 * server header, then the UTF device XML.
	 */
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.RECONNECT);
		dos.writeUTF(m_Username);
        dos.writeInt(this.m_PlayerId);
        this.writeGameServerHeaderID(dos);
        
        //Device XML information
        dos.writeUTF(this.m_DeviceXML);
        
		return true;
	}
	
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{

		m_Success = din.readByte();

		return true;
	}
	
	public byte getSuccess()
	{
		return m_Success;
	}
	
}
