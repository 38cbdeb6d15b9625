/*
 * On construction, this listener subscribes itself to the NetworkManager singleton for three
 * response types. It then copies each matching event into shared singletons. Player info
 * overwrites the PlayerData fields. A successful purchase credits the bankroll and records an
 * achievement key. A generic message is queued in MessageManager.
 */
package com.ralvidor.thkl.net.listeners;

import android.util.Log;

import com.ralvidor.thkl.model.AchievementManager;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.model.achievements.PurchaseAchievementKey;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.ApplyPurchasesEvent;
import com.ralvidor.thkl.net.events.GenericMessageEvent;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.utils.MessageManager;

public class DefaultNetEventListener implements NetEventListener {
	
	/**
	 * Creating an instance is enough to subscribe it, because registration happens here.
	 */
	public DefaultNetEventListener(){
		// player info, generic message and purchase responses
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GET_PLAYER_INFO, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GENERIC_MESSAGE, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.APPLY_PURCHASES, this);
	}
	
	
	@Override
	public void handleNetResponse(NetEvent event) {
		// Each case casts to the event subclass for its response type; other types have no effect.
		switch (event.getResponseType()) {
		case THK4Protocol.GET_PLAYER_INFO:
			GetPlayerInfoEvent getPlayerInfoEvent = (GetPlayerInfoEvent) event;
			PlayerData.getInstance().setName(getPlayerInfoEvent.getAlias());
			PlayerData.getInstance().setAvatarIndex(getPlayerInfoEvent.getAvatar());
			PlayerData.getInstance().setBankroll(getPlayerInfoEvent.getBankroll());
			break;
		case THK4Protocol.APPLY_PURCHASES:
			ApplyPurchasesEvent purchaseEvent = (ApplyPurchasesEvent) event;
			// Only a success code of 1 applies the purchase; any other value leaves player data
			// untouched.
			if(purchaseEvent.getSuccess() == 1) {
				PlayerData.getInstance().setPurchaser(true);
				// The amount is added rather than assigned: a 500 bankroll plus 200 becomes 700.
				PlayerData.getInstance().setBankroll(PlayerData.getInstance().getBankroll() + purchaseEvent.getAmount());
				AchievementManager.getInstance().makeAchievementKeyWith(new PurchaseAchievementKey());
			}
			break;
		case THK4Protocol.GENERIC_MESSAGE:
			GenericMessageEvent message = (GenericMessageEvent)event;
			MessageManager.getInstance().addMessage(message.getTitle(),message.getMessage());
			Log.d("DefaultNetEventListener","Generic Message event was received");
		}
	}

}
