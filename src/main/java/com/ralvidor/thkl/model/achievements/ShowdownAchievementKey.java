package com.ralvidor.thkl.model.achievements;

/**
 * When the user gets to Showdown
 *
 */
public class ShowdownAchievementKey extends AchievementKey {

	/**
	 * True when the player had to share their cards.
	 */
	private boolean m_Showdown;

	public ShowdownAchievementKey(boolean showdown) {
		m_Showdown = showdown;
	}
	
	/**
	 * If the player had reached the Showdown.
	 * Shown if the player had to share their cards.
	 * @return
	 */
	public boolean isShowdown(){
		return m_Showdown;
	}
	

	
}
