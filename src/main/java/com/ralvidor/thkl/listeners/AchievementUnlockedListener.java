/*
 * Callback given each achievement once it unlocks; AchievementManager implements it.
 */
package com.ralvidor.thkl.listeners;

import com.ralvidor.thkl.model.achievements.Achievement;

public interface AchievementUnlockedListener {

	public void unlocked (Achievement aAchievement);
	
}
