package com.ralvidor.thkl.net.listeners;

import android.util.Log;

import com.ralvidor.thkl.model.AchievementManager;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.model.achievements.PurchaseAchievementKey;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.ApplyPurchasesEvent;
import com.ralvidor.thkl.net.events.GenericMessageEvent;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.utils.MessageManager;

public class DefaultNetEventListener implements NetEventListener {
	
	/**
	 * Registers itself for types 34, 47 and 23, so building one wires it in.
	 */
	public DefaultNetEventListener(){
		// player info, generic message and purchase responses
		NetworkManager.getInstance().addEventListener((byte) 34, this);
		NetworkManager.getInstance().addEventListener((byte) 47, this);
		NetworkManager.getInstance().addEventListener((byte) 23, this);
	}
	
	
	@Override
	public void handleNetResponse(NetEvent event) {
		switch (event.getResponseType()) {
		case 34:
			// The cast relies on type 34 only ever arriving as a GetPlayerInfoEvent.
			GetPlayerInfoEvent getPlayerInfoEvent = (GetPlayerInfoEvent) event;
			PlayerData.getInstance().setName(getPlayerInfoEvent.getAlias());
			PlayerData.getInstance().setAvatarIndex(getPlayerInfoEvent.getAvatar());
			PlayerData.getInstance().setBankroll(getPlayerInfoEvent.getBankroll());
			break;
		case 23:
			ApplyPurchasesEvent purchaseEvent = (ApplyPurchasesEvent) event;
			// Only a success value of exactly 1 grants the purchase; any other value changes
			// nothing.
			if(purchaseEvent.getSuccess() == 1) {
				PlayerData.getInstance().setPurchaser(true);
				// Adds the purchased amount to the current bankroll rather than replacing it.
				PlayerData.getInstance().setBankroll(PlayerData.getInstance().getBankroll() + purchaseEvent.getAmount());
				AchievementManager.getInstance().makeAchievementKeyWith(new PurchaseAchievementKey());
			}
			break;
		// Last case, so no break is needed.
		case 47:
			GenericMessageEvent message = (GenericMessageEvent)event;
			MessageManager.getInstance().addMessage(message.getTitle(),message.getMessage());
			Log.d("DefaultNetEventListener","Generic Message event was received");
		}
	}

}
