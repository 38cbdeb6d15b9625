/*
 * Base for unlock evidence, stamped with its creation time in milliseconds.
 */
package com.ralvidor.thkl.model.achievements;

public abstract class AchievementKey 
{
	protected long m_CreationTime;
	
	public AchievementKey()
	{
		m_CreationTime = System.currentTimeMillis();
	}
	
}
