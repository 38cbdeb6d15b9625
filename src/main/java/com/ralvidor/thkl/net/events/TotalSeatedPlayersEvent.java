/*
 * Receives the total number of seated players. Nothing is written for this event, and
 * parseResponsePayload reads a single four-byte int that getTotalSeatedPlayers returns, 0 until
 * parsed.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Carries the total number of seated players sent by the server.
 */
public class TotalSeatedPlayersEvent extends NetEvent
{
	private int						m_TotalSeatedPlayers		=	0;
	
	public byte getResponseType()
	{
		return THK4Protocol.TOTAL_SEATED_PLAYERS;	
	}
	
	/**
	 * Returns true without writing any bytes, not even a type byte.
	 */
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		return true;
	}
	
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		m_TotalSeatedPlayers = din.readInt();
		return true;
	}
	
	public int getTotalSeatedPlayers()
	{
		return m_TotalSeatedPlayers;
	}
	
}
