/*
 * Constants that NetworkConfiguration implements: transport ids with matching display names, and
 * the limits of its worker pool.
 */
package com.ralvidor.net;

/**
 * Transport identifiers, transport names and connection limits.
 */
public interface NetworkConstants {
	/**
	 * Counts the ids 0 to 6; TRANSPORT_NONE lies outside that range.
	 */
	public static final byte NUM_TRANSPORTS = 7;

	public static final byte TRANSPORT_WIFI = 0;
	public static final byte TRANSPORT_BIS = 1;
	public static final byte TRANSPORT_MDS = 2;
	public static final byte TRANSPORT_UNITE = 3;
	public static final byte TRANSPORT_WAP2 = 4;
	public static final byte TRANSPORT_WAP = 5;
	public static final byte TRANSPORT_TCP = 6;
	public static final byte TRANSPORT_NONE = -1;

	public static final int CONFIG_TYPE_BES = 1;

	public static final String TXT_TRANSPORT_WIFI = "WiFi";
	public static final String TXT_TRANSPORT_BIS = "BIS-B";
	public static final String TXT_TRANSPORT_MDS = "MDS";
	public static final String TXT_TRANSPORT_UNITE = "Unite";
	public static final String TXT_TRANSPORT_WAP2 = "WAP2";
	public static final String TXT_TRANSPORT_WAP = "WAP";
	public static final String TXT_TRANSPORT_UNK = "Unknown";
	public static final String TXT_TRANSPORT_TCP = "Direct TCP";

	/**
	 * Sets the size of the static worker-slot array in NetworkConfiguration.
	 */
	public static final int MAX_SIMULTANEOUS_CONNECTIONS = 10;
	/**
	 * Sets how many scan-and-wait rounds a sender makes for a free slot before reporting "No free
	 * connections".
	 */
	public static final int MAX_WAITS_FOR_THREAD = 10;
}
