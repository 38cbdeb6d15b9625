/*
 * Accepts only a ShowdownAchievementKey; when constructed with true it also requires the key to
 * report a showdown, and when false any such key unlocks.
 */
package com.ralvidor.thkl.model.achievements;

public class ShowdownAchievementLock extends AchievementLock{

	private boolean m_ShowdownRequired;
	public ShowdownAchievementLock(boolean showdown) {
		super();
		m_ShowdownRequired = showdown;
	}

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		return key instanceof ShowdownAchievementKey 
				&& (!m_ShowdownRequired || ((ShowdownAchievementKey)key).isShowdown());
	}

}
