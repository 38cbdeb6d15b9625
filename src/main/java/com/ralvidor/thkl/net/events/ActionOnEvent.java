/*
 * Holds a turn notice read from the stream: writePacketData writes nothing, and
 * parseResponsePayload reads a seat byte and then four longs (amount to call, time-out interval,
 * timestamp, turn play time), 33 bytes in all, which the getters return.
 */
package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionOnEvent extends NetEvent {
	
	private byte m_Seat = -1;
	private long m_ToCall = 0;
	
	private long m_TimeOutInterval = 0;
	private long m_TimeStamp;
	private long m_TurnPlayTime;
	
	@Override
	public byte getResponseType() {
		return THK4Protocol.ACTIONS_ON;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException {
		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException {
		// The read order must match the sender exactly, because reading a long before the seat
		// byte would shift every later field.
		m_Seat = din.readByte();
		m_ToCall = din.readLong();
		m_TimeOutInterval = din.readLong();

		m_TimeStamp = din.readLong();
		m_TurnPlayTime = din.readLong();

		return true;
	}
	
	/**
	 * Returns the same field as getTimeStamp, so both spellings give the same value.
	 */
	public long getTimestamp() {
		return m_TimeStamp;
	}
	
	public byte getSeat() {
		return m_Seat;
	}
	
	public long getToCall() {
		return m_ToCall;
	}
	
	public long getTimeOutInterval() {
		return m_TimeOutInterval;
	}

	public long getTimeStamp() {
		return m_TimeStamp;
	}

	public long getTurnPlayTime() {
		return m_TurnPlayTime;
	}	

}
