/*
 * Key with no data of its own; its type alone is the evidence.
 */
package com.ralvidor.thkl.model.achievements;

public class CustomAvatarAchievementKey extends AchievementKey {

	public CustomAvatarAchievementKey() {
		super();
	}

}
