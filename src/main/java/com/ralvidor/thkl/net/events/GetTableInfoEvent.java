package com.ralvidor.thkl.net.events;

import com.ralvidor.thkl.model.InGameTable;
import com.ralvidor.thkl.net.THK4Protocol;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Gets information about the table from the server
 */
public class GetTableInfoEvent extends NetEvent
{
	/**
	 * Public, unlike the other fields, so it can be read or set without the factory.
	 */
	public int m_TableID; 								// The Table ID of the Table we're trying to get Info on
	private InGameTable m_TableObject;      			// Table object with minimal information filled

	/**
	 *
	 * @param tableID ID of the table needing information
	 * @return A GetTableInfoEvent that can be passed to the protocol
	 */
	public static GetTableInfoEvent createGetTableInfoEvent(int tableID)
	{
		GetTableInfoEvent tableInfo = new GetTableInfoEvent();
		tableInfo.m_TableID = tableID;
		return tableInfo;
	}

	@Override
	public byte getResponseType()
	{
		return THK4Protocol.GET_TABLE_INFO;
	}

	@Override
	public boolean writePacketData(DataOutputStream dos) throws IOException
	{
		dos.writeByte(THK4Protocol.GET_TABLE_INFO);
		dos.writeInt(m_TableID);

		return true;
	}

	@Override
	public boolean parseResponsePayload(DataInputStream din) throws IOException
	{
		// A fresh table object is built on every parse, so a table returned earlier by
		// getTableData is not changed by a later response.
		m_TableObject = new InGameTable();
		m_TableObject.setTableID(din.readInt());
		m_TableObject.setPublic(din.readBoolean());
		m_TableObject.setRebuy(din.readBoolean());
		// Max players comes over the wire as a single signed byte.
		m_TableObject.setMaxPlayers(din.readByte());
		m_TableObject.setMinBuyIn(din.readLong());
		m_TableObject.setMaxBuyIn(din.readLong());
		m_TableObject.setBigBlind(din.readLong());
		m_TableObject.setAnte(din.readLong());
		// House rake is a 4-byte IEEE float, the only float in this reply.
		m_TableObject.setHouseRake(din.readFloat());

		return true;
	}

	/**
	 * Returns the static table data
	 * @return An In Game Table object
	 */
	public InGameTable getTableData()
	{
		return m_TableObject;
	}
}
