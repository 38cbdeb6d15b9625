package com.ralvidor.thkl.net;

/**
 * The interface that is used to declare the server error codes
 * 
 */
public interface THK4Protocol
{

	/** The version of the THK4Protocol that this will use. **/
	public static final String THK4PROTOCOL_VERSION = "0.5";

	/** Connection failed - try again. **/
	public static final int FAIL = -1;

	/** Connection succeeded - no problems. **/
	public static final int SUCCESS = 1;

	/** Generic error type. **/
	public static final int ERROR_GENERAL = -127;

	/** An exception occured to cause a protocol error **/
	public static final int ERROR_PROTOCOL_EXCEPTION = -126;

	/** The version of the clients THK4 protocol does not match the servers **/
	public static final int ERROR_UPDATE_REQUIRED = -125;

	/** Attempting to join a table that was closed **/
	public static final int ERROR_TABLE_CLOSED = -124;

	// Client-Server protocol event IDs

	// Log in events

	/** The create account event ID. **/
	public static final int CREATE_ACCOUNT = 0x07;

	/** The account heartbeat event ID. **/
	public static final int HEARTBEAT = 0x08;

	/** The account log-in event ID. **/
	public static final int LOGIN = 0x09;

	/** The quick play event ID. **/
	public static final int QUICK_PLAY = 0x0A;

	// Game play events

	/** The players at the current table event ID. **/
	public static final int PLAYERS_AT_TABLE = 0x0B;

	/** The deal the hand event ID. **/
	public static final int DEAL_HAND = 0x0C;

	/** The deal the flop event ID. **/
	public static final int DEAL_FLOP = 0x0D;

	/** The deal the turn event ID. **/
	public static final int DEAL_TURN = 0x0E;

	/** The deal the river event ID. **/
	public static final int DEAL_RIVER = 0x0F;

	/** The declare winners event ID. **/
	public static final int DECLARE_WINNER = 0x10;

	/** The actions on server event ID. **/
	public static final int ACTIONS_ON = 0x11;

	/** The action fold event ID. **/
	public static final int ACTION_FOLD = 0x12;

	/** The action check event ID. **/
	public static final int ACTION_CHECK = 0x13;

	/** The leave table event ID. **/
	public static final int LEAVE_TABLE = 0x14;

	/** The last player action event ID. **/
	public static final int LAST_PLAYER_ACTION = 0x15;

	/** The new hand event ID. **/
	public static final int NEW_HAND = 0x16;

	/** The apply purchases event ID. **/
	public static final int APPLY_PURCHASES = 0x17;

	/** The synchronization event ID. **/
	public static final int SYNC = 0x18;

	/** The show down event ID. **/
	public static final int SHOWDOWN = 0x19;

	/** The action call event ID. **/
	public static final int ACTION_CALL = 0x1a;

	/** The action raise event ID. **/
	public static final int ACTION_RAISE = 0x1b;

	/** The action preemptive check event ID. **/
	public static final int ACTION_PREEMPTIVE_CHECK = 0x1c;

	/** The action preemptive call event ID. **/
	public static final int ACTION_PREEMPTIVE_CALL = 0x1d;

	/** The action preemptive fold event ID. **/
	public static final int ACTION_PREEMPTIVE_FOLD = 0x1e;

	/** The action preemptive raise event ID. **/
	public static final int ACTION_PREEMPTIVE_RAISE = 0x1f;

	/** The global chat message event ID. **/
	public static final int CHAT = 0x20;

	/** The broadcast message event ID. **/
	public static final int BROADCAST = 0x21;

	/** The get info about a given player **/
	public static final int GET_PLAYER_INFO = 0x22;

	/** The get info about a given table **/
	public static final int GET_TABLE_INFO = 0x23;

	/**
	 * The get available tables on the given server note this isn't used by the client. Reference
	 * purposes only
	 **/
	public static final int GET_AVAILABLE_TABLES = 0x24;

	/**
	 * The action preemptive check fold event ID.
	 **/
	public static final int ACTION_PREEMPTIVE_CHECK_FOLD = 0x25;

	/**
	 * The action preemptive all-in event ID.
	 **/
	public static final int ACTION_PREEMPTIVE_ALL_IN = 0x26;

	/**
	 * The cancel action (preemptive or onServer) event ID.
	 **/
	public static final int CANCEL_PREEMPTIVE_ACTION = 0x27;

	/**
	 * The most recent table visited or most populated table for the player joining a quickPlay
	 * event.
	 */
	public static final int PROVIDE_TABLE = 0x28;

	/**
	 * Disables the servers idle state poll for the current client
	 */
	public static final int DISABLE_IDLE_STATE = 0x29;

	/**
	 * Enables the servers idle state poll for the current client
	 */
	public static final int ENABLE_IDLE_STATE = 0x2A;

	/**
	 * Rebuy to the current table
	 */
	public static final int REBUY_IN = 0x2B;

	/**
	 * Confirms that the rebuy amount has been accepted
	 */
	public static final int CONFIRM_REBUY_IN = 0x2C;

	/**
	 * Clears the network queue without closing the current socket.
	 */
	public static final int PURGE_NETWORK_QUEUE = 0x2D;

	/**
	 * The avatar selection event ID
	 */
	public static final int AVATAR_SELECTION = 0x2E;

	/**
	 * The generic message event ID
	 */
	public static final int GENERIC_MESSAGE = 0x2F;

	/**
	 * The event ID used when sending the total seated players at the current table
	 */
	public static final int TOTAL_SEATED_PLAYERS = 0x30;

	/**
	 * The end hand event ID
	 */
	public static final int END_HAND = 0x31;

	/**
	 * The event to check for the most current time of the server
	 */
	public static final int SERVER_CLOCK = 0x32;

	/**
	 * The end of the client session response ID.
	 */
	public static final int END_CLIENT_SESSION = 0x33;

	/**
	 * The version check eventID
	 */
	public static final byte VERSION_CHECK = 0x34;

	/**
	 * The reconnect event ID
	 */
	public static final byte RECONNECT = 0x35;

	/**
	 * Get player stats event ID
	 */
	public static final int GET_PLAYER_STAT = 0x36;

	/** A invalid event ID. **/
	public static final int INVALID_EVENT_ID = -1;

	/**
	 * The generic messages list event ID
	 */
	public static final int GET_GENERIC_MESSAGES = 0x37;

	/**
	 * Get Purchase event ID
	 */
	public static final int GET_PURCHASER_STATUS = 0x38;

}
