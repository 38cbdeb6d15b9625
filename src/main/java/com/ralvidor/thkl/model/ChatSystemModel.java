package com.ralvidor.thkl.model;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.ChatEvent;
import com.ralvidor.thkl.views.interfaces.ChatSystemViewInterface;

/**
 * Model for in game chat (used in connection with {@link ChatSystemViewInterface}
 * 
 */
public class ChatSystemModel extends Model {
	
	@Override
	public void onDestroy() {	
	}
	
	/**
	 * Creates a chat event and sends it to the server,
	 * then resets the edit text of the view
	 * @param msg Message string to be sent in the chat event
	 */
	public void sendMessage(String msg) {
		// create and send the message
		NetworkManager.getInstance().send(ChatEvent.createChatEvent(msg));
		// reset the edit text
		((ChatSystemViewInterface)m_Listener).resetEditText();
	}
	
	/**
	 * Gets a color text for the alias of the user speaking
	 * @param alias The alias of the user talking
	 * @return Gold for the admin alias, light blue otherwise
	 */
	public int getAliasColor(String alias) {
		// Throws when alias is null; only an exact match with the admin alias gets gold.
		return alias.equals(AndroidCore.getContext().getString(R.string.thk_admin)) ?
				AndroidCore.getContext().getResources().getColor(R.color.gold) :
				AndroidCore.getContext().getResources().getColor(R.color.blue_light);
	}
	
	/**
	 * Called when a message is received from the server
	 * @param alias The alias of the user talking
	 * @param message Message string from the server
	 */
	public void incomingMessage(String alias, String message) {
		((ChatSystemViewInterface)m_Listener).incomingMessage(alias, message);
	}
	
}
