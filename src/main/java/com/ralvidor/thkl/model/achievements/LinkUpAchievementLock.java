/*
 * Unlocks only for a LinkUpAchievementKey whose link type equals the type given at construction;
 * any other key, including null, returns false.
 */
package com.ralvidor.thkl.model.achievements;

public class LinkUpAchievementLock extends AchievementLock {

	private int m_RequiredLinking;
	
	public LinkUpAchievementLock(int type) {
		super();
		m_RequiredLinking = type;
	}

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		return key instanceof LinkUpAchievementKey && ((LinkUpAchievementKey)key).getLinkType() == m_RequiredLinking;
	}

}
