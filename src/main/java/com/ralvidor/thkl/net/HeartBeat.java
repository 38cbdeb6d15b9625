package com.ralvidor.thkl.net;

import com.ralvidor.thkl.constants.Constants;

import java.util.Timer;

/**
 * The networkHeartBeat is used to insure that the data connection (hardware / network stay open
 * until session expiration is needed
 */
public class HeartBeat
{
	/** the timer used to fire the timerTask to send the networkHeartBeat message */
	private Timer heartBeatTimer;
	/** the timer task run on the timer */
	private HeartBeatTask heartBeatTask;
	
	/** 
	 * Default Constructor
	 */
	public HeartBeat()
	{}
	
	/**
	 * Starts the networkHeartBeat. The method creates the networkHeartBeat timer and timertask.
	 * If the networkHeartBeat is already running it is stopped and reset.
	 */
	public void start()
	{
		// A cancelled java.util.Timer can never schedule again, so any old timer is cancelled and
		// a fresh timer and task are built on every start.
		this.stop();
		initializeTimerElements();
		// The first beat fires 60 000 ms (HEARTBEAT_INTERVAL) after start, then every 60 000 ms,
		// until stop is called.
		heartBeatTimer.scheduleAtFixedRate(heartBeatTask, Constants.HEARTBEAT_INTERVAL, Constants.HEARTBEAT_INTERVAL);
	}

	/**
	 * Stops the networkHeartBeat if it is currently running.
	 */
	public void stop()
    {
    	if(heartBeatTimer != null)
    	{
    		// Cancelling drops every scheduled beat; a beat already running is allowed to finish.
    		// The field keeps the dead timer until start replaces it.
    		heartBeatTimer.cancel();
    	}
    }
	
	/**
	 * Creates new instances of the Timer and HeartBeatTask
	 */
	private void initializeTimerElements()
	{
		heartBeatTimer = new Timer();
		heartBeatTask  = new HeartBeatTask();
	}
}
