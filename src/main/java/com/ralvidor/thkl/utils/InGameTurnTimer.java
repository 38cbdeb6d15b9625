/*
 * Counts down a player's turn on a ProgressBar in whole seconds and calls the turn-timer listener
 * when time runs out. getInstance cancels and detaches any earlier timer before building a new
 * one, so only the latest timer drives a bar. The caller still has to call start(), and should set
 * the listener before the countdown ends.
 */
package com.ralvidor.thkl.utils;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.listeners.InGameTurnTimerListener;

public class InGameTurnTimer extends CountDownTimer
{
	// region: Members
	private ProgressBar				m_Timer;
	private InGameTurnTimerListener	m_Listener;
	// endregion
	
	// region: Singleton members / initializer
	private static InGameTurnTimer	m_Singleton;
	
	private InGameTurnTimer( long millisInFuture, long countDownInterval, ProgressBar playerTimer )
	{
		super( millisInFuture, countDownInterval );
		
		m_Timer = playerTimer;
        m_Timer.setVisibility( ProgressBar.VISIBLE );
        // Max and progress both use integer division by MILLIS_PER_SECOND, so the bar moves in
        // whole seconds and fractions are dropped.
        m_Timer.setMax( (int) ( millisInFuture / Constants.MILLIS_PER_SECOND ) );
        
	}// end InGameTurnTimerConstructor()
	
	public static InGameTurnTimer getInstance( long millisInFuture, long countDownInterval, ProgressBar playerTimer )
	{
		if ( m_Singleton != null )
		{
			m_Singleton.reset();
			m_Singleton = null;
		}
			
		if ( m_Singleton == null )
			m_Singleton = new InGameTurnTimer( millisInFuture, countDownInterval, playerTimer );
			
		return m_Singleton;
		
	}// end getInstance()
	// endregion
	
	// region: Initializers
	public void setTurnTimerListener( InGameTurnTimerListener listener )
	{
		m_Listener = listener;
		
	}// end setTurnTimerListener()
	// endregion
	
	// region: Overriden methods
	public void onTick(long millisUntilFinished) 
	{
        m_Timer.setProgress( (int) ( millisUntilFinished / Constants.MILLIS_PER_SECOND ) );
        m_Timer.invalidate();
        
	}// end onTick()
	
	public void reset()
	{
		cancel();
		if ( m_Timer != null )
		{
			m_Timer.setProgress( 0 );
			m_Timer.invalidate();
			// Dropping the bar reference leaves the view to the next timer, and a later reset on
			// this instance only cancels.
			m_Timer = null;
		}
		
	}// end reset()

	public void onFinish() 
	{
		reset();
		m_Listener.onTurnTimerDone();
		
	}// end onFinish()
	// endregion
	
}// end class InGameTurnTimer
