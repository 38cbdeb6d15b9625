/*
 * Unlocks for a WinningsAchievementKey whose winnings reach the target; equality counts, e.g.
 * target 500 unlocks with 500 but not with 499.
 */
package com.ralvidor.thkl.model.achievements;

public class WinningsAchievementLock extends AchievementLock {

	private long m_WinningsTarget;
	public WinningsAchievementLock(long winnings) {
		super();
		m_WinningsTarget = winnings;
	}
	
	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		return key instanceof WinningsAchievementKey 
				&& ((WinningsAchievementKey)key).getWinnings() >= m_WinningsTarget;
	}

}
