/*
 * Keeps the player info panel in step with the server. It is registered for GET_PLAYER_INFO and
 * APPLY_PURCHASES replies, asks the view to refresh the bankroll when purchases are applied, and
 * unregisters on destroy.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.thkl.views.interfaces.PlayerInfoViewInterface;
import com.ralvidor.view.MyViewable;

public class PlayerInfoController extends Controller implements NetEventListener {

	public PlayerInfoController(Model aModel, MyViewable aView) {
		super(aModel, aView);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GET_PLAYER_INFO, this);
		// bankroll responses
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.APPLY_PURCHASES, this);
	}

	@Override
	public void onDestroy() {
		NetworkManager.getInstance().removeAllEventListener(this);
	}

	@Override
	public void handleNetResponse(NetEvent aEvent) {
		
		// Only APPLY_PURCHASES leads to a view update; a GET_PLAYER_INFO event arriving here does
		// nothing.
		switch(aEvent.getResponseType()) {
		
		// bankroll response
		case THK4Protocol.APPLY_PURCHASES:
			((PlayerInfoViewInterface) m_View).updateBankroll();
			break;
			
		}
		
	}

}
