package com.ralvidor.net;

import com.ralvidor.net.protocol.NetRequest;

/**
 * Contract for clients that issue requests and report the results through a NetResponseHandler.
 */
public interface NetClientInterface {

	public abstract void initialize();

	public abstract void cleanup();
	
	public abstract void destroy();

	/**
	 * Makes a request
	 * @param req - net request object
	 * @param handler - handler that responds to the callbacks
	 *
	 * @return request id
	 */
	public abstract int request(NetRequest req, NetResponseHandler handler);

	/**
	 * Sets up a connection for a given request
	 * @param req - net request object
	 * @param handler - handler that responds to the callbacks
	 *
	 * @return request id
	 */
	public abstract int connect(NetRequest req, NetResponseHandler handler);

	/**
	 * Send data over an existing connection
	 * @param req - net request containing data to send
	 * @param connectionType - description of the connection over which to send the data
	 *
	 * @return request id
	 */
	public abstract int sendDataAlongConnection(NetRequest req, int connectionType);

	/**
	 * Cancels the request with the provided id
	 *
	 * @param requestId from a {@link #connect} or {@link #request} call
	 * @return whether the request was canceled
	 */
	public abstract boolean cancelRequest(int requestId);

	/**
	 * Cancel all requests this client has made
	 */
	public abstract void cancelAllRequests();
}
