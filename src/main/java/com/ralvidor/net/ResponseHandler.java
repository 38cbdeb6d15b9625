/*
 * Receives either the response bytes or the failure of an asynchronous send.
 */
package com.ralvidor.net;

public interface ResponseHandler {
	public void error(Exception e);

	public void dataReceived(byte[] data);
}
