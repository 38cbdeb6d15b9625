/*
 * Reads one server event from the socket: a single type byte, then a body whose layout depends on
 * that type. parseResponse maps the type byte to a fresh event object and hands the same stream to
 * that object's own parseResponse to read the rest. The last type byte, the parsed event, the
 * arrival time and a reading flag are kept in fields so that callers can inspect them through the
 * getters after each parse. The shared HeartBeat is stopped when an event begins and started again
 * when it has been parsed.
 */
package com.ralvidor.thkl.net;

import com.ralvidor.net.protocol.NetRequest;
import com.ralvidor.thkl.net.events.ActionCallEvent;
import com.ralvidor.thkl.net.events.ActionCheckEvent;
import com.ralvidor.thkl.net.events.ActionFoldEvent;
import com.ralvidor.thkl.net.events.ActionOnEvent;
import com.ralvidor.thkl.net.events.ActionPreemptiveAllInEvent;
import com.ralvidor.thkl.net.events.ActionPreemptiveCallEvent;
import com.ralvidor.thkl.net.events.ActionPreemptiveCheckEvent;
import com.ralvidor.thkl.net.events.ActionPreemptiveCheckFoldEvent;
import com.ralvidor.thkl.net.events.ActionPreemptiveFoldEvent;
import com.ralvidor.thkl.net.events.ActionRaiseEvent;
import com.ralvidor.thkl.net.events.ApplyPurchasesEvent;
import com.ralvidor.thkl.net.events.AvatarSelectionEvent;
import com.ralvidor.thkl.net.events.BroadCastEvent;
import com.ralvidor.thkl.net.events.CancelPreemptiveActionEvent;
import com.ralvidor.thkl.net.events.ChatEvent;
import com.ralvidor.thkl.net.events.ConfirmRebuyEvent;
import com.ralvidor.thkl.net.events.CreateAccountEvent;
import com.ralvidor.thkl.net.events.DealFlopEvent;
import com.ralvidor.thkl.net.events.DealHandEvent;
import com.ralvidor.thkl.net.events.DealRiverEvent;
import com.ralvidor.thkl.net.events.DealTurnEvent;
import com.ralvidor.thkl.net.events.DeclareWinnerEvent;
import com.ralvidor.thkl.net.events.DisableIdleStateEvent;
import com.ralvidor.thkl.net.events.EnableIdleStateEvent;
import com.ralvidor.thkl.net.events.EndClientSessionEvent;
import com.ralvidor.thkl.net.events.EndHandEvent;
import com.ralvidor.thkl.net.events.GeneralErrorEvent;
import com.ralvidor.thkl.net.events.GenericMessageEvent;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.net.events.GetPlayerStatEvent;
import com.ralvidor.thkl.net.events.GetPurchaserStatusEvent;
import com.ralvidor.thkl.net.events.GetTableInfoEvent;
import com.ralvidor.thkl.net.events.HeartbeatEvent;
import com.ralvidor.thkl.net.events.LastPlayerActionEvent;
import com.ralvidor.thkl.net.events.LeaveTableEvent;
import com.ralvidor.thkl.net.events.LogInEvent;
import com.ralvidor.thkl.net.events.NewHandEvent;
import com.ralvidor.thkl.net.events.PlayersAtTableEvent;
import com.ralvidor.thkl.net.events.ProtocolErrorExceptionEvent;
import com.ralvidor.thkl.net.events.ProtocolVersionCheckEvent;
import com.ralvidor.thkl.net.events.ProvideTableEvent;
import com.ralvidor.thkl.net.events.PurgeNetworkQueueEvent;
import com.ralvidor.thkl.net.events.QuickPlayEvent;
import com.ralvidor.thkl.net.events.RebuyEvent;
import com.ralvidor.thkl.net.events.ReconnectEvent;
import com.ralvidor.thkl.net.events.ServerClockEvent;
import com.ralvidor.thkl.net.events.ShowDownEvent;
import com.ralvidor.thkl.net.events.SyncEvent;
import com.ralvidor.thkl.net.events.TableCloseEvent;
import com.ralvidor.thkl.net.events.TotalSeatedPlayersEvent;
import com.ralvidor.thkl.net.events.UpdateRequiredEvent;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Acts as a NetRequest, so it can be handed to a connection as the object that parses incoming
 * data, one event per parseResponse call.
 */
public class NetEventReceiver extends NetRequest
{
	/** whether or not this is currently reading bytes from server **/
	private boolean m_CurrentlyReadingData;
	
	/** hold the type of the response that is currently being used **/
	private byte m_ResponseType;
	
	/** holds the responseObject that is currently being processed **/
	private NetRequest m_Response;
	
	/** Time at which the last event was received **/
	private long m_TimeOfLastEvent;
	
	/** heart beat used to check that the network connection is still valid **/
	private HeartBeat m_HeartBeat;
	
	/**
	 * Default Constructor
	 * @param aHost
	 * @param aPort
	 * @param aHeartBeat
	 */
	public NetEventReceiver(String aHost, String aPort, HeartBeat aHeartBeat)
	{
		super();

		setURL("socket://" + aHost + ":" + aPort);
		
		// FAIL is -1, and the cast keeps it at -1. This value means no type byte has been read
		// yet, because no case in the switch uses -1.
		m_ResponseType = (byte) THK4Protocol.FAIL;
		m_Response = null;
		// Zero means no event has arrived yet. After the first event, this holds a
		// System.currentTimeMillis value.
		m_TimeOfLastEvent = 0;
		m_HeartBeat = aHeartBeat;
		m_CurrentlyReadingData = false;
	}
	
	/**
	 * Get the response type currently being processed
	 * @return responseType
	 */
	public final byte getResponseType()
	{
		// Holds the byte from the most recent parseResponse. This may be a type that has no
		// matching event class.
		return m_ResponseType;
	}
	
	/**
	 * Get the response being processed
	 * @return responseObject
	 */
	public final NetRequest getResponseObject()
	{
		// This is null before the first parse and after any type that the switch does not handle.
		// Otherwise it is the event built for the last type byte.
		return m_Response;
	}
	
	/**
	 * check to see if the eventReceiver is currently receiving data
	 * @return true if this is currently reading data
	 * false else 
	 */
	public boolean isCurrentlyReadingData()
	{
		// Returns true only between reading a type byte and the end of that event's body.
		return m_CurrentlyReadingData;
	} 

	/**
	 * return the last time that this eventReceiver received an Event
	 * @return time of last event
	 */
	public long getTimeOfLastEvent()
	{
		return m_TimeOfLastEvent;
	}
	
	/**
	 * Overridden from the NetRequest for the receiver specifically
	 * @return boolean   	  the result of parsing the event, false if the event type is unknown
	 *                        
	 * @throws IOException    Thrown if we have a problem reading from the connection.
	 */
	@Override
	public boolean parseResponse(DataInputStream aStream) throws IOException
	{
		// The byte is signed, so error types -127 to -124 arrive as negative values. If the stream
		// has ended, readByte throws, and every field keeps its earlier value.
		m_ResponseType = aStream.readByte();
		
		// The time is taken when the type byte arrives, before the body is read. A slow body
		// therefore does not delay the timestamp.
		m_TimeOfLastEvent = System.currentTimeMillis(); 
		
		m_CurrentlyReadingData = true;
		
		// No beat fires while a body is being read. The start call after parsing makes the next
		// beat come one full interval after this event.
		m_HeartBeat.stop();
		
		// This is cleared first so that an unhandled type leaves null here, not the event from the
		// previous call.
		m_Response = null;
		// The int constants can be case labels for a byte switch because each one fits in -128 to
		// 127. Types with no case keep m_Response null. For example, ACTION_PREEMPTIVE_RAISE
		// (0x1f), GET_AVAILABLE_TABLES (0x24) and GET_GENERIC_MESSAGES (0x37) all fall through
		// with no event built.
		switch(m_ResponseType)
		{
			// These four error types are negative bytes, -127 down to -124. Each gets its own
			// event class, like any other type.
			case THK4Protocol.ERROR_GENERAL:
			    m_Response = new GeneralErrorEvent();
				break;
				
			case THK4Protocol.ERROR_PROTOCOL_EXCEPTION:
				m_Response = new ProtocolErrorExceptionEvent();
				break;
				
			case THK4Protocol.ERROR_UPDATE_REQUIRED:
				m_Response = new UpdateRequiredEvent();
                break;
                
			case THK4Protocol.ERROR_TABLE_CLOSED:
				m_Response = new TableCloseEvent();
				break;
				
			case THK4Protocol.CREATE_ACCOUNT:
				m_Response = new CreateAccountEvent();
				break;
			    
			// A heartbeat reply from the server is parsed here like any other event. It also
			// restarts the heartbeat timer at the end of parsing.
			case THK4Protocol.HEARTBEAT:
				m_Response = new HeartbeatEvent();
				break;
				
			case THK4Protocol.LOGIN:
				m_Response = new LogInEvent();
				break;
			    
			case THK4Protocol.QUICK_PLAY:
			    m_Response = new QuickPlayEvent();
				break;
			    
			case THK4Protocol.PLAYERS_AT_TABLE:
			    m_Response = new PlayersAtTableEvent();
				break;
			    
			case THK4Protocol.DEAL_HAND:
			    m_Response = new DealHandEvent();
				break;
			    
			case THK4Protocol.DEAL_FLOP:
				m_Response = new DealFlopEvent();
                break;
                
			case THK4Protocol.DEAL_TURN:
				m_Response = new DealTurnEvent();
                break;
                
			case THK4Protocol.DEAL_RIVER:
				m_Response = new DealRiverEvent();
                break;
                
			case THK4Protocol.DECLARE_WINNER:
				m_Response = new DeclareWinnerEvent();
                break;
                
			case THK4Protocol.ACTIONS_ON:
				m_Response = new ActionOnEvent();
                break;
                
			case THK4Protocol.ACTION_FOLD:
				m_Response = new ActionFoldEvent();
                break;
                
			case THK4Protocol.ACTION_CHECK:
				m_Response = new ActionCheckEvent();
                break;
                
			case THK4Protocol.LEAVE_TABLE:
				m_Response = new LeaveTableEvent();
                break;
                
			case THK4Protocol.LAST_PLAYER_ACTION:
				m_Response = new LastPlayerActionEvent();
                break;
                
			case THK4Protocol.NEW_HAND:
				m_Response = new NewHandEvent();
                break;
                
			case THK4Protocol.APPLY_PURCHASES:
				m_Response = new ApplyPurchasesEvent();
                break;
                
			case THK4Protocol.SYNC:
				m_Response = new SyncEvent();
                break;
                
			case THK4Protocol.SHOWDOWN:
				m_Response = new ShowDownEvent();
                break;
                
			case THK4Protocol.ACTION_CALL:
				m_Response = new ActionCallEvent();
				break;
				
			case THK4Protocol.ACTION_RAISE:
				m_Response =  new ActionRaiseEvent();
				break;
				
			case THK4Protocol.ACTION_PREEMPTIVE_CHECK:
				m_Response =  new ActionPreemptiveCheckEvent();
				break;
				
			case THK4Protocol.ACTION_PREEMPTIVE_CALL:
				m_Response =  new ActionPreemptiveCallEvent();
				break;
				
			case THK4Protocol.ACTION_PREEMPTIVE_FOLD:
				m_Response =  new ActionPreemptiveFoldEvent();
				break;
		
			case THK4Protocol.CHAT:
				m_Response =  new ChatEvent();
				break;
				
			case THK4Protocol.BROADCAST:
				m_Response = new BroadCastEvent();
				break;
				
			case THK4Protocol.GET_PLAYER_INFO:
				m_Response = new GetPlayerInfoEvent();
				break;
				
			case THK4Protocol.GET_TABLE_INFO:
				m_Response = new GetTableInfoEvent();
				break;
				
			case THK4Protocol.ACTION_PREEMPTIVE_CHECK_FOLD:
				m_Response = new ActionPreemptiveCheckFoldEvent();
				break;
				
			case THK4Protocol.ACTION_PREEMPTIVE_ALL_IN:
				m_Response = new ActionPreemptiveAllInEvent();
				break;
			
			case THK4Protocol.CANCEL_PREEMPTIVE_ACTION:
				m_Response = new CancelPreemptiveActionEvent();
				break;
				
			case THK4Protocol.PROVIDE_TABLE:
				m_Response = new ProvideTableEvent();
				break;
				
			case THK4Protocol.DISABLE_IDLE_STATE:
				m_Response = new DisableIdleStateEvent();
				break;
				
			case THK4Protocol.ENABLE_IDLE_STATE:
				m_Response = new EnableIdleStateEvent();
				break;
			// REBUY_IN (0x2B) and CONFIRM_REBUY_IN (0x2C) use different event classes.
			case THK4Protocol.REBUY_IN:
				m_Response = new RebuyEvent();
				break;
			case THK4Protocol.CONFIRM_REBUY_IN:
				m_Response = new ConfirmRebuyEvent();
				break;
				
			case THK4Protocol.PURGE_NETWORK_QUEUE:
				m_Response = new PurgeNetworkQueueEvent();
				break;
				
			case THK4Protocol.AVATAR_SELECTION:
				m_Response = new AvatarSelectionEvent();
				break;
				
			case THK4Protocol.GENERIC_MESSAGE:
				m_Response = new GenericMessageEvent();
				break;
				
			case THK4Protocol.TOTAL_SEATED_PLAYERS:
				m_Response = new TotalSeatedPlayersEvent();
				break;
			case THK4Protocol.END_HAND:
				m_Response = new EndHandEvent();
				break;
				
			case THK4Protocol.SERVER_CLOCK:
				m_Response = new ServerClockEvent();
				break;
				
			case THK4Protocol.END_CLIENT_SESSION:
				m_Response = new EndClientSessionEvent();
				break;
				
			// VERSION_CHECK and RECONNECT are declared as byte constants. They switch the same way
			// as the int constants.
			case THK4Protocol.VERSION_CHECK:
				m_Response = new ProtocolVersionCheckEvent();
				break;
				
			case THK4Protocol.RECONNECT:
				m_Response = new ReconnectEvent();
				break;
				
			case THK4Protocol.GET_PLAYER_STAT:
				m_Response = new GetPlayerStatEvent();
				break;
				
			case THK4Protocol.GET_PURCHASER_STATUS:
				m_Response = new GetPurchaserStatusEvent();
				break;
		};
		
		// The default is false for an unhandled type. In that case no body bytes are read, so the
		// stream stays positioned right after the type byte.
		boolean result = false;
		if(m_Response != null)
		{
			// The chosen event reads its own body from the same stream, starting just after the
			// type byte, and its result becomes the return value.
			result = m_Response.parseResponse(aStream);
		}
		// This is cleared only after the body has been parsed, so isCurrentlyReadingData covers
		// the whole event.
		m_CurrentlyReadingData = false;
		
		// HeartBeat.start builds a new Timer and task each time, with the first beat one interval
		// from now. This happens whether or not the type was recognised.
		m_HeartBeat.start();
		
		// True only when the type was known and its event reported a successful parse.
		return result;
	}
}
