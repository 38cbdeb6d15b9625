package com.ralvidor.thkl.net.events;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.net.protocol.NetRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A NetEvent is a specific type of NetRequest that parses its response
 * in a proper Event-like format.
 */
public abstract class NetEvent extends NetRequest
{
	private byte m_SequenceNumber;

	/**
	 * These fixed IDs make up the game server header written at login, along with the build ID.
	 */
	private final int channelID = 100136;
	private final int platformID = 5809;
	private final int gameID = 10209;
	private final int featuresetID = 723808;

	/**
	 * Returns the sequence number exhibited by this AbstractPacket.
	 * @return Sequence number unique to the particular NetEvent
	 */

	public byte getSequenceNumber()
	{
	    return m_SequenceNumber;
	}

    protected void writeGameServerHeaderID(DataOutputStream dos)
    throws IOException
    {
    	// The build number resource must hold a decimal long; Long.valueOf throws
    	// NumberFormatException otherwise.
    	Long buildLong = Long.valueOf(AndroidCore.getContext().getString(R.string.ralvidor_build_number));
    	// Masking to 31 bits keeps the cast int non-negative; for example 0x1_0000_0005 becomes 5.
    	int buildID = (int)(buildLong & 0x7fffffffL);

        dos.writeInt(channelID);
        dos.writeInt(platformID);
        dos.writeInt(gameID);
        dos.writeInt(buildID);
        dos.writeInt(featuresetID);
    }


	/**
	 * A NetEvent parses it's own data from the payload of the provided
	 * stream, then reads the trailing sequence number.
	 * @param din Byte stream
	 * @return True on successfully parsed response, False on failure.
	 * @throws IOException Error occurred reading the bytes from the DataInputStream
	 */
	@Override
	public final boolean parseResponse(DataInputStream din) throws IOException
	{
		// Every response ends with one sequence byte after the payload, so the subclass must
		// consume exactly its own payload first.
		boolean success = parseResponsePayload(din);
		// Read even when the payload parse reports failure, so the stream stays aligned for the
		// next response.
		m_SequenceNumber = din.readByte();

		return success;
	}

	/**
	 * Implemented by any extending NetEvent in order to provide means
	 * of generating a unique request code for the message response.
	 * @return Unique request code that can identify this type of message.
	 */
	public abstract byte getResponseType();

	/**
	 * Implemented by any extending NetEvent in order to provide means
	 * to construct and return a valid AbstractPacket transmission for itself.
	 * @param dos Byte stream to populate
	 * @return True on successful population of the payload, False on failure
	 * @throws IOException Error writing the bytes to the DataOutputStream
	 */
	@Override
	public abstract boolean writePacketData(DataOutputStream dos) throws IOException;

	/**
	 * Implemented by any extending NetEvent in order to provide means
	 * to parse the original AbstractPacket transmission for itself.
	 * @param din Byte stream to read from
	 * @return True on successful parsing of the AbstractPacket, False on failure
	 * @throws IOException Error reading the bytes from the DataInputStream
	 */
	public abstract boolean parseResponsePayload(DataInputStream din) throws IOException;
}
