/*
 * Base for one unlock condition, tested against a single key.
 */
package com.ralvidor.thkl.model.achievements;

public abstract class AchievementLock {
	public abstract boolean isUnlockableWith(AchievementKey key);
}
