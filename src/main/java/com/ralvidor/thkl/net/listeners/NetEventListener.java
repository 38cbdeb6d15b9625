package com.ralvidor.thkl.net.listeners;

import com.ralvidor.thkl.net.events.NetEvent;

/**
 * NetEvent listeners respond to NetEvents sent from server
 * 
 * Server packets call the "handleNetResponse" function of the listener.
 */
public interface NetEventListener {
	/**
	 * @param event	Net events are received from the server to tell the
	 * 				client what's going on.
	 */
	public void handleNetResponse(NetEvent event);
}
