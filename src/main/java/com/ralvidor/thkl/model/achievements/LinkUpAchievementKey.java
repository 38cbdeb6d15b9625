/*
 * Carries a link type that LinkUpAchievementLock compares with its required type; the constructor
 * accepts any int.
 */
package com.ralvidor.thkl.model.achievements;

public class LinkUpAchievementKey extends AchievementKey {

	public static final int TWITTER = 0;
	public static final int PRETZIL = 1;
	private int m_LinkType;
	
	public LinkUpAchievementKey(int type) {
		m_LinkType = type;
	}
	
	public int getLinkType(){
		return m_LinkType;
	}
}
