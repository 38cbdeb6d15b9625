/*
 * Reads the player's name, bankroll, avatar and achievement points from the shared PlayerData
 * singleton on each call, and keeps no state of its own.
 */
package com.ralvidor.thkl.model;

import android.graphics.drawable.Drawable;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.views.PlayerInfoView;

/**
 * Model that wraps the PlayerInfo class, which encompasses 
 * unredundant Player information requirements
 *
 */
public class PlayerInfoModel extends Model {
	
	@Override
	public void onDestroy() {
		
	}
	
	public String getName() {
		return PlayerData.getInstance().getName();
	}
	
	public long getBankroll() {
		return PlayerData.getInstance().getBankroll();
	}
	
	public Drawable getAvatar() {
		return PlayerData.getInstance().getAvatar();
	}
	
	public int getAchievementPoints() {
		return PlayerData.getInstance().getAchievementPoints();
	}
	
	/**
	 * Fails with ClassCastException unless the attached listener is a PlayerInfoView.
	 */
	public void updatePlayerInfo() {
		((PlayerInfoView)m_Listener).updatePlayerInfo();
	}
}
