package com.ralvidor.net;

import com.ralvidor.net.protocol.NetRequest;

/**
 * Receives results for requests, keyed by the id returned from connect or request.
 */
public interface NetResponseHandler {
	/**
	 * Callback for a successful connection
	 * @param connectionId request id of the original connect request
	 * @param request - the original request
	 */
	public void connectionEstablished(int connectionId, NetRequest request);

	/**
	 * Callback for a successful request
	 * @param connectionId request id
	 * @param request - the request
	 */
	public void handleNetResponse(int connectionId, NetRequest request);

	/**
	 * Callback for a failed request
	 * @param connectionId request id
	 * @param request - the request
	 * @param errCode error code
	 * @param errStr error text
	 */
	public void handleNetError(int connectionId, NetRequest request, int errCode, String errStr);
}
