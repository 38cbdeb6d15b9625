/*
 * Lock that opens for any custom avatar key, whatever its creation time.
 */
package com.ralvidor.thkl.model.achievements;

public class CustomAvatarAchievementLock extends AchievementLock 
{

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		if(key instanceof CustomAvatarAchievementKey)
			return true;
		else
			return false;
	}

}
