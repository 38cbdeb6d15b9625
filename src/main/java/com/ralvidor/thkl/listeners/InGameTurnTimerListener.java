/*
 * Callback with no arguments, invoked when a turn timer runs out.
 */
package com.ralvidor.thkl.listeners;

public interface InGameTurnTimerListener {

	public void onTurnTimerDone();
	
}
