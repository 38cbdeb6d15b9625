package com.ralvidor.thkl.net;

import java.util.TimerTask;

/**
 * The network heart beat task that sends the messages every
 * so often
 */
public class HeartBeatTask extends TimerTask
{
	/** Default Constructor */
	public HeartBeatTask() 
	{}
	
	/**
	 * Generates the Heart Beat Event and sends it out on the connection.
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run()
	{
		// This runs on the timer's own thread, not the UI thread. The send result is ignored, and
		// nothing is sent while the manager is disconnected.
		NetworkManager.getInstance().generateHeartbeatEvent();
	}
}
