/*
 * Single-method callback interface for reacting to an established connection.
 */
package com.ralvidor.thkl.net.listeners;

public interface ConnectionListener {
	public void connectionEstablished();
}
