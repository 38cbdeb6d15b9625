/*
 * Tests keys against the locks of one achievement set, stored by ID in insertion order. tryKey
 * needs every lock to accept the one key. tryKeys needs each lock to accept at least one key in
 * the vector. Matching achievements without a priority ranking unlock at once. Ranked ones compete
 * through a cache, and only the lowest ranking unlocks. Only tryKeys releases that cache.
 */
package com.ralvidor.thkl.model.achievements;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Vector;

public class AchievementLockInspector 
{
	private static final String TAG = "AchievementLockInspector.java";
	
	protected String m_AchievementTypeName = "";
	protected LinkedHashMap<Integer, Achievement> m_Achievements;
	private Achievement m_PriorityCache;
	
	public AchievementLockInspector(String achievementTypeName, Vector<Achievement> achievements)
	{
		m_AchievementTypeName = achievementTypeName;
		
		// The vector's capacity sets the initial size. If two achievements share an ID, the later
		// one replaces the earlier.
		m_Achievements = new LinkedHashMap<Integer, Achievement>(achievements.capacity());
		
		for(Achievement achievement : achievements)
		{
			m_Achievements.put(achievement.getId(), achievement);
		}
		
		m_PriorityCache = null;
	}

	public void tryKey(AchievementKeyProvider provider, AchievementKey key) 
	{
		for(Achievement achievement : m_Achievements.values())
		{
			if(achievement.isUnlocked())
			{
				Log.i(TAG, achievement.getName() + " is already unlocked, skipping");
				continue;
			}
			
			boolean shouldUnlock = false;
			
			// An achievement with no locks never runs this loop, so it never unlocks.
			for(AchievementLock lock : achievement.getAchievementLocks())
			{
				if(lock.isUnlockableWith(key) == false)
				{
					shouldUnlock = false;
					break;
				}
				
				shouldUnlock = true;
			}
			
			if(shouldUnlock == true)
			{
				if(achievement.usesPriorityRanking() == false)
					achievement.setUnlocked();
				else
				{
					validateAgainstCached(achievement);
				}
			}
		}
	}

	public void tryKeys(AchievementKeyProvider provider, Vector<AchievementKey> keys)
	{
		for(Achievement achievement : m_Achievements.values())
		{
			if(achievement.isUnlocked())
			{
				Log.i(TAG, achievement.getName() + " is already unlocked, skipping");
				continue;
			}
			
			boolean shouldUnlock = false;
			
			for(AchievementLock lock : achievement.getAchievementLocks())
			{
				boolean keyFound = false;
				
				// For example, locks for a bankroll and a custom avatar, tried with keys [bankroll
				// 500, avatar], pass if the bankroll target is at most 500.
				for(AchievementKey key : keys)
				{
					if(lock.isUnlockableWith(key))
					{
						keyFound = true;
						break;
					}
				}
				
				if(keyFound == false)
				{
					shouldUnlock = false;
					break;
				}
				
				shouldUnlock = true;
			}
			
			if(shouldUnlock == true)
			{
				if(achievement.usesPriorityRanking() == false)
					achievement.setUnlocked();
				else
				{
					validateAgainstCached(achievement);
				}
			}
		}
		
		// The winner is released only after the whole pass, so every ranked candidate has been
		// compared first.
		if(m_PriorityCache != null)
		{
			m_PriorityCache.setUnlocked();
			m_PriorityCache = null;
		}
	}
	
	private void validateAgainstCached(Achievement newUnlocked)
	{
		if(m_PriorityCache == null)
		{
			m_PriorityCache = newUnlocked;
		}
		else if(m_PriorityCache.getPriorityRanking() > newUnlocked.getPriorityRanking())
		{
			m_PriorityCache = newUnlocked;
		}
		// otherwise the cached achievement already has the better (lower) ranking
	}
	
	public final LinkedHashMap<Integer, Achievement> getAchievements()
	{
		return m_Achievements;
	}
}
