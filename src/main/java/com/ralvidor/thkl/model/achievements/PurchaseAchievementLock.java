/*
 * Unlocks for any PurchaseAchievementKey and for nothing else, including null.
 */
package com.ralvidor.thkl.model.achievements;

public class PurchaseAchievementLock extends AchievementLock {

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		return key instanceof PurchaseAchievementKey;
	}

}
