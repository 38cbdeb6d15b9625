package com.ralvidor.thkl.net;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.net.NetClient;
import com.ralvidor.net.NetClientConstants;
import com.ralvidor.net.NetResponseHandler;
import com.ralvidor.net.protocol.NetRequest;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.events.HeartbeatEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.events.ReconnectEvent;
import com.ralvidor.thkl.net.listeners.ConnectionListener;
import com.ralvidor.thkl.net.listeners.NetEventListener;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * The singleton Network Manager that handles the current creation of the network event receiver.
 * It is also responsible for sending out netEvents and generating netevent callbacks based on the
 * corresponding responseType.
 * 
 */

public class NetworkManager implements NetResponseHandler
{

	/** Used to denote that a type of NetEvent has all responses being handled **/
	public static final int ALL_RESPONSES = 1;
	/** the TAG used for logging */
	private static final String TAG = "NetworkManager.java";
	/** the singleton instance of this class */
	private static NetworkManager m_Instance;
	private final static String LIVE_SERVER = "live.gameserver.example";
	private final static String QA_SERVER = "qa.gameserver.example";
	/**
	 * This is read only once, when the singleton builds its receiver. Changing it later does not
	 * move the existing receiver. The settings thkl.server.host and thkl.server.port point it
	 * elsewhere.
	 */
	private static String CLOUD_SERVER = System.getProperty("thkl.server.host", LIVE_SERVER);
	private static String HOST_PORT = System.getProperty("thkl.server.port", "443");
	/** how many failed attempts are allowed before the connecting dialog is shown again */
	private static final int REQUEST_ATTEMPT_LIMIT = 10;
	
	/** the hash table of all the event listeners that are being listening to specific
	 *  eventIDs
	 */
	private Hashtable<Byte, Vector<NetEventListener>>
	                                m_EventListeners;

	/** the current connection that is being opened to the server */
	private int m_ConnectionId;
	/** whether or not the phone is currently connected to the server */
	private boolean m_Connected;

	/** the listener to use when we have connected */
	private ConnectionListener m_ConnectionListener;

	private DialogFragment m_ConnectingDialog;

	private int m_RequestAttempts;

	private HeartBeat m_HeartBeat;

	private NetEventReceiver m_EventReceiver;

	/**
	 * Singleton Constructor
	 */
	private NetworkManager()
	{
		m_EventListeners = new Hashtable<Byte, Vector<NetEventListener>>();

		m_ConnectionId = THK4Protocol.INVALID_EVENT_ID;
		m_Connected = false;

		m_ConnectionListener = null;
		m_ConnectingDialog = null;
		m_RequestAttempts = 0;
		m_HeartBeat = new HeartBeat();
		// One receiver and one heartbeat are shared by every connection this manager opens.
		m_EventReceiver = new NetEventReceiver(CLOUD_SERVER,
				HOST_PORT, m_HeartBeat);
	}

	/**
	 * Get the singleton instance of this class. Synchronized, because the loading thread and the
	 * main thread ask for it at the same time.
	 * 
	 * @return the instance of this class
	 */
	public static synchronized NetworkManager getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new NetworkManager();
		}
		return m_Instance;
	}

	/**
	 * Connects to the server using the currently set EventReceiver and current context
	 * 
	 * @param aConnectionListener
	 */
	public void connect(final ConnectionListener aConnectionListener)
	{
		if (!m_Connected)
		{
			// The work is posted to the main thread, so connect may be called from any thread,
			// the network workers' recovery included. It runs later, so m_Connected is still
			// false until connectionEstablished. Each call made before then posts another
			// attempt, and only the newest id is kept.
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run()
				{
					m_ConnectingDialog = ((AndroidCore) AndroidCore.getContext()).showDialogFragment(
							3,
							null,
							AndroidCore.getContext().getString(R.string.connecting));
					m_ConnectionListener = aConnectionListener;
					// Held until the id is kept, so a connection made at once is not taken for a
					// stale one in connectionEstablished.
					synchronized (NetworkManager.this)
					{
						m_ConnectionId = NetClient.getInstance().connect(m_EventReceiver,
								NetworkManager.this);
					}
				}
			});
		}
	}

	/**
	 * Overridden from NetResponseHandler Called from NetClient when a connection has been
	 * successfully established with the requested id This connection is used for all
	 * subsequent send and receive calls
	 * 
	 * @param requestID         The id of the request that established the connection
	 * @param requestEstablishedConnection    The new connected request
	 */
	public synchronized void connectionEstablished(int requestID, final NetRequest requestEstablishedConnection)
	{

		// Only the newest connection id is kept. Callbacks for older ids are cancelled, which
		// drops duplicate or stale connects.
		if (requestID == m_ConnectionId)
		{
			m_Connected = true;
			// Only failures in a row count toward REQUEST_ATTEMPT_LIMIT.
			m_RequestAttempts = 0;
			
			if(m_HeartBeat != null)
			{
				m_HeartBeat.start();
			}

			// A player ID of -1 means no player is logged in. Otherwise the session is resumed on
			// the new socket by sending the stored name and ID.
			if(PlayerData.getInstance().getPlayerID() != -1){
				send(ReconnectEvent.createReconnectEvent(PlayerData.getInstance()
						.getName(), PlayerData.getInstance().getPlayerID()));
			}
			
			// Dismissed on the main thread, which may still be adding the dialog that connect
			// showed: this runs on a network thread.
			if (m_ConnectingDialog != null)
			{
				final DialogFragment connectingDialog = m_ConnectingDialog;
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					public void run()
					{
						connectingDialog.dismiss();
					}
				});
				m_ConnectingDialog = null;
			}

			// The listener is null on the recovery path, because handleNetError reconnects with
			// connect(null).
			if (m_ConnectionListener != null)
			{
				m_ConnectionListener.connectionEstablished();
			}

		}
		else
		{
			// not the current connection, drop it
			NetClient.getInstance().cancelRequest(requestID);
		}
	}

	/**
	 * Closes the socket connection to the server
	 */
	public void disconnect()
	{
		// The id is invalidated first so that any callback still arriving for the old connection
		// goes to the cancel branch.
		m_ConnectionId = THK4Protocol.INVALID_EVENT_ID;
		m_Connected = false;
		
		if(m_HeartBeat != null)
		{
			m_HeartBeat.stop();
		}

		if (m_ConnectingDialog != null)
		{
			m_ConnectingDialog.dismiss();
			m_ConnectingDialog = null;
		}

		NetClient.getInstance().cancelAllRequests();
	}

	/**
	 * Checks if the network manager is connected to the server
	 * 
	 * @return true if connected and false otherwise
	 */
	public boolean isConnected()
	{
		return m_Connected;
	}

	/**
	 * Generates a HeartbeatEvent and sends the message over the current connection.
	 * 
	 * @return true if the send was successful. false otherwise
	 */
	public boolean generateHeartbeatEvent()
	{
		// Returns false without sending when disconnected, so a beat from a leftover timer does
		// nothing.
		return isConnected() && m_EventReceiver != null ? send(HeartbeatEvent.createHeartbeatEvent())
				: false;
	}

	/**
	 * Sends out a given netEvent over a given connection
	 * 
	 * @param networkRequest
	 *            The NetEvent that is being sent out to the server
	 * @return true if the request was succesfully sent out
	 */
	public boolean send(NetRequest networkRequest)
	{
		// Short-circuits: NetClient is not called at all while disconnected.
		return m_Connected
				&& NetClient.getInstance().sendDataAlongConnection(networkRequest, m_ConnectionId) != THK4Protocol.FAIL;
	}

	/**
	 * Sends out a given netEvent over a given connection listener. A listener is added based on the
	 * event that we are sending out. Currently we can only use a listener for one type of eventID
	 * i.e the listener can't listen to a QuickPlayEvent and a loginEvent.
	 * 
	 * @param networkRequest
	 *            the NetEvent that we are sending out to the server.
	 * @return true if the request was successfully sent out to the server.
	 */
	public boolean send(NetEvent networkRequest, NetEventListener eventListener)
	{
		// The listener is registered under the response type only after a successful send. A
		// failed send leaves no listener behind. A listener already in the list is not added
		// again.
		boolean successful = false;

		// if we successfully send out the request return true
		if (m_Connected
				&& NetClient.getInstance().sendDataAlongConnection(networkRequest, m_ConnectionId) != THK4Protocol.FAIL)
		{
			// add the corresponding listener iff it was succcessful
			addEventListener(networkRequest.getResponseType(), eventListener);
			successful = true;
		}

		return successful;
	}

	/**
	 * Adds a listener to listen to a specific event type based on the response ID
	 * 
	 * @param anEventID
	 *            The Response eventID that we are listening for
	 * @param anEventListener
	 *            The eventListener that will be waiting for that response
	 */
	public void addEventListener(byte anEventID, NetEventListener anEventListener)
	{
		Vector<NetEventListener> list = m_EventListeners.get(anEventID);

		// if we don't have any previous items in the list create it here.
		if (list == null)
		{
			// A new list must be put back into the table; the put below does that for both new and
			// existing lists.
			list = new Vector<NetEventListener>();
		}

		if (!list.contains(anEventListener))
		{
			list.add(anEventListener);
		}

		m_EventListeners.put(anEventID, list);
	}

	/**
	 * Removes a specific listener of a given type
	 * 
	 * @param anEventID
	 *            The type of the event to remove the listener from
	 * @param anEventListener
	 *            The event listener to remove from the list of listeners for this event type
	 */
	public void removeEventListener(byte anEventID, NetEventListener anEventListener)
	{
		Vector<NetEventListener> list = m_EventListeners.get(anEventID);

		if (list != null)
		{
			list.remove(anEventListener);

			m_EventListeners.put(anEventID, list);
		}
	}

	/**
	 * Removes all listeners for any given eventID
	 * 
	 * @param anEventListener
	 *            The listener that we wish to remove from all events.
	 */
	public void removeAllEventListener(NetEventListener anEventListener)
	{
		// Lists emptied here stay in the table as empty entries.
		Set<Byte> keys = m_EventListeners.keySet();

		// iterate through all keys (event types) of the hashTable and remove our listener
		for (Iterator<Byte> i = keys.iterator(); i.hasNext();)
		{
			removeEventListener(i.next(), anEventListener);
		}

	}

	/**
	 * Called from NetClient when an error occurred with a given request The errorCode can be
	 * application specific e.g server code vs client code
	 * 
	 * @param requestID
	 *            The ID supplied when the request was originally made
	 * @param request
	 *            The request that had problems
	 * @param errorCode
	 *            The error code returned for the given request
	 * @param errorMsg
	 *            String detailing what went wrong associated with an error code
	 */
	public void handleNetError(int requestID, NetRequest request, int errorCode, String errorMsg)
	{
		if (request instanceof NetEventReceiver)
		{
			Log.e(TAG,
					"Error found with responseType = "
							+ ((NetEventReceiver) request).getResponseType());

			// no response type was read before the error
			if (((NetEventReceiver) request).getResponseType() == THK4Protocol.FAIL)
			{
				// Only failures that happen before any type byte is read are counted toward
				// REQUEST_ATTEMPT_LIMIT.
				m_RequestAttempts++;
			}
		}

		// Any connecting dialog is dismissed before an error dialog can be shown or a reconnect
		// started, on the main thread, which may still be adding it: this runs on a network thread.
		if (m_ConnectingDialog != null)
		{
			final DialogFragment connectingDialog = m_ConnectingDialog;
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				public void run()
				{
					connectingDialog.dismiss();
				}
			});
			m_ConnectingDialog = null;
		}

		// Errors for ids other than the current connection are only cancelled; they show no dialog
		// and start no recovery.
		if (requestID == m_ConnectionId)
		{
			switch (errorCode)
			{
				// These codes count the connection as lost and show the server error dialog; they
				// do not reconnect by themselves, the dialog's Retry does.
				case NetClientConstants.ERR_DEVICE_SECURITY:
				case NetClientConstants.ERR_END_OF_STREAM:
				case NetClientConstants.ERR_SERVER_NOT_FOUND:
				case NetClientConstants.ERR_CONNECTION_CLOSED:

					disconnect();
					((AndroidCore) AndroidCore.getContext()).showDialogFragment(
							4,
							AndroidCore.getContext().getString(R.string.server_error),
							AndroidCore.getContext().getString(R.string.server_error_description));
					break;

				case NetClientConstants.ERR_IO_INTERNAL:

					// With a limit of 10, the 11th counted failure resets the count and reconnects
					// with the connecting dialog shown again.
					if (m_RequestAttempts > REQUEST_ATTEMPT_LIMIT)
					{

						m_RequestAttempts = 0;

						// too many failed attempts: connect shows the connecting dialog and keeps it,
						// so the reconnect's end dismisses it
						disconnect();
						connect(null);
					}
					else
					{
						// Attempt recovery of the connection

						Log.w(TAG, "Attempting recovery...");
						// disconnect must run first: it clears m_Connected, and connect does
						// nothing while that flag is true.
						disconnect();
						connect(null); // Do not show
										// "Connection Established"
										// dialogue
					}
					break;

				case NetClientConstants.ERR_NO_CONNECTION:

					((AndroidCore) AndroidCore.getContext()).showDialogFragment(
							1,
							AndroidCore.getContext().getString(R.string.no_connection_title),
							AndroidCore.getContext().getString(R.string.no_connection_description));
					break;

				default:
					Log.w(TAG, "Attempting recovery...");

					// Attempt recovery of the connection
					disconnect();
					connect(null); // Do not show
									// "Connection Established" dialogue
					break;
			}
		}
		else
		{
			NetClient.getInstance().cancelRequest(requestID);
		}
	}

	/**
	 * Called from NetClient when a request has completed successfully The responsability of the
	 * handler to perform any necessary action with the response
	 * 
	 * @param requestID
	 *            The ID supplied when the request was originally made
	 * @param response
	 *            The request that produced the response
	 */
	public void handleNetResponse(int requestID, NetRequest response)
	{
		if (requestID == m_ConnectionId)
		{
			// Listeners are found by the type byte just read. They stay registered after being
			// called, until they are removed explicitly. A copy is walked, because listeners add
			// and remove themselves while they are called.
			Vector<NetEventListener> responseListeners = m_EventListeners
					.get(((NetEventReceiver) response).getResponseType());

			if (responseListeners != null)
			{
				for (NetEventListener aListener : new Vector<NetEventListener>(responseListeners))
				{
					// For a type with no matching event the response object is null, and that null
					// is what each listener receives.
					aListener.handleNetResponse((NetEvent) ((NetEventReceiver) (response)).getResponseObject());
				}
			}
		}
		else
		{
			NetClient.getInstance().cancelRequest(requestID);
		}
	}
}
