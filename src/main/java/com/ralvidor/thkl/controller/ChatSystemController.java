/*
 * Links the in-game chat to the network. On construction it registers for BROADCAST messages, and
 * it passes each message's alias and text to ChatSystemModel. When the user submits the edit
 * field, it sends the text through the model. onDestroy removes every listener this instance
 * registered, so no messages reach the model after that.
 */
package com.ralvidor.thkl.controller;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.ChatSystemModel;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.BroadCastEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.view.MyViewable;

public class ChatSystemController extends Controller implements TextView.OnEditorActionListener, NetEventListener
{
	// =========================================================================
	// Constructors
	// =========================================================================
	
	public ChatSystemController(Model model, MyViewable view) 
	{
		super(model, view);

		// Broadcast (chat) messages
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.BROADCAST, this);
	}
	
	// =========================================================================
	// AOverridables
	// =========================================================================

	@Override
	public void onDestroy() 
	{
		// Removes every registration held by this instance, not only BROADCAST.
		NetworkManager.getInstance().removeAllEventListener(this);
	}
	
	// =========================================================================
	// NetEventListener Methods
	// =========================================================================

	@Override
	public void handleNetResponse(NetEvent netEvent)
	{
		// Only BROADCAST has a case, so any other response type that arrives is ignored.
		switch(netEvent.getResponseType())
		{
			case THK4Protocol.BROADCAST:
				// The cast assumes the network layer delivers BROADCAST responses as
				// BroadCastEvent.
				BroadCastEvent broadCast = (BroadCastEvent) netEvent;				
				((ChatSystemModel)m_Model).incomingMessage(broadCast.getAlias(), broadCast.getMessage());
				break;
		}
	}
	
	// =========================================================================
	// Overrides
	// =========================================================================
	
	@Override
	public boolean onEditorAction(TextView textView, int actionID, KeyEvent event) 
	{
		// Sends on the Send action of the chat field, or on any key-down event. The id check
		// applies only to the first condition, so a key-down event sends whatever text this view
		// holds.
		if((textView.getId() == R.id.chatEditText && actionID == EditorInfo.IME_ACTION_SEND) || 
				(event != null && event.getAction() == KeyEvent.ACTION_DOWN))
		{
			((ChatSystemModel)m_Model).sendMessage(textView.getText().toString());
			
			// For the Send action it returns false so default handling continues. For a key-down
			// it returns true, which consumes the key.
			if(actionID != EditorInfo.IME_ACTION_SEND)
				return true;
		}
		
		return false;
	}
}
