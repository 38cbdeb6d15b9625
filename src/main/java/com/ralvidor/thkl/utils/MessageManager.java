/*
 * Shared mailbox for title and message pairs shown on the MESSAGE screen through AndroidCore.goTo.
 * While processing is off, addMessage queues pairs. Once allowProcessing(true) is set, addMessage
 * opens the screen at once and processMessages flushes the queue. onDestroy drops the queue and
 * the shared instance, so the next getInstance starts empty.
 */
package com.ralvidor.thkl.utils;

import android.content.Intent;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;

import java.util.LinkedHashMap;
import java.util.Map;

public class MessageManager 
{
	// region: Members
	private LinkedHashMap< String, String > 	m_Messages;
	private boolean						m_IsProcessable;
	// endregion
	
	// region: Singleton members / initializer
	private static MessageManager	m_Singleton;
	
	private MessageManager()
	{
		// A LinkedHashMap keeps insertion order, so queued messages open in the order they were
		// added. A repeated title replaces the earlier text but keeps its place.
		m_Messages			= new LinkedHashMap< String, String >();
		m_IsProcessable	= false;
		
	}// end MessageManagerConstructor()
	
	public static MessageManager getInstance()
	{
		if ( m_Singleton == null )
			m_Singleton = new MessageManager();
			
		return m_Singleton;
		
	}// end getInstance()
	
	
	// endregion
	
	// region: Accessing the messages
	public void addMessage( final String title, final String message )
	{
		if ( m_IsProcessable )
		{
			// Each message opens its own screen, with flags that allow multiple tasks and keep it
			// out of the recents list.
			Intent extras = new Intent();
			extras.putExtra( "TITLE", title );
			extras.putExtra( "MESSAGE", message );
			( (AndroidCore) AndroidCore.getContext() ).goTo( RalvidorGame.MESSAGE, new int[] { Intent.FLAG_ACTIVITY_MULTIPLE_TASK, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS }, extras ); 
		}
		else
			m_Messages.put( title, message );
		
	}// end addMessage()
	
	private boolean hasMessages()
	{
		return !m_Messages.isEmpty();
	}
	
	public synchronized void allowProcessing( final boolean newState )
	{
		m_IsProcessable = newState;
		
	}// end allowProcessing()
	
	public boolean canProcessMessages()
	{
		return ( m_IsProcessable && hasMessages() );
		
	}// end canProcessMessages()
	
	public synchronized void processMessages()
	{
		if ( m_IsProcessable )
		{
			for ( Map.Entry< String, String > entry : m_Messages.entrySet() )
			{
				String key		= entry.getKey();
				String message	= entry.getValue();
				Intent extras 	= new Intent();
				extras.putExtra( "TITLE", key );
				extras.putExtra( "MESSAGE", message );
				( (AndroidCore) AndroidCore.getContext() ).goTo( RalvidorGame.MESSAGE, new int[] { Intent.FLAG_ACTIVITY_MULTIPLE_TASK, Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS }, extras ); 
			}// end for()
			
			// Clearing after the loop means each queued message is shown once.
			m_Messages.clear();
		}// end if()
		else
		{
			return;
		}
		
	}// end processMessages()
	// endregion
	
	// region: Destroy the message manager
	public synchronized void onDestroy()
	{
		m_Messages.clear();
		m_Messages = null;
		
		m_Singleton = null;
		
	}// end onDestroy()
	// endregion

}// end class MessageManager
