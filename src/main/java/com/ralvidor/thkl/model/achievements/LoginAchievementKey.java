/*
 * Marker key with no data; LoginAchievementLock unlocks from its type alone.
 */
package com.ralvidor.thkl.model.achievements;

public class LoginAchievementKey extends AchievementKey {

	public LoginAchievementKey() {
		
	}

	

}
