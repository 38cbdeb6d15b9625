/*
 * Holds one achievement's definition and its progress: its locks, a counter of qualifying events
 * and timestamps. Each setUnlocked call counts one event. Once the counter reaches the frequency,
 * the call stamps the unlock time and notifies every listener. Every call then writes the progress
 * to the current profile's database row. updateAttributes restores stored progress without saving
 * it or notifying anyone. The listener array must be set before a setUnlocked call reaches the
 * frequency, because the notification loop walks it.
 */
package com.ralvidor.thkl.model.achievements;

import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.thkl.listeners.AchievementUnlockedListener;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.utils.THKLiveDatabase;

import java.io.Serializable;
import java.util.Vector;

public class Achievement implements Serializable
{
	private static final String TAG = "Achievement.java";
	
	protected Vector<AchievementLock> m_Locks;
	protected AchievementUnlockedListener[] m_Listeners;
	
	private String m_Name = "";
	private String m_Description = "";
	private int m_ImageId = -1;
	private int m_Id = -1;
	private int m_PointsValue = 0;
	/**
	 * The number of setUnlocked calls needed to unlock; with a frequency of 3, the third call
	 * unlocks.
	 */
	private long m_Frequency = 0;
	private long m_FrequencyCounter = 0;
	/**
	 * Zero means locked. Any positive value is the unlock time in milliseconds.
	 */
	private long m_UnlockedTimestamp = 0;
	private long m_LastModifiedTimestamp = 0;
	protected int m_PriorityRanking = 0;
	
	public Achievement(String name, String description, int imageLocation, int id, int pointsValue, long frequency)
	{
		m_Name = name;
		m_Description = description;
		m_ImageId = imageLocation;
		m_Id = id;
		m_PointsValue = pointsValue;
		m_Frequency = frequency;
	}
	
	public String getName()
	{
		return m_Name;
	}
	
	public void setUnlockedListeners(AchievementUnlockedListener[] unlockedListeners)
	{
		m_Listeners = unlockedListeners;
	}
	
	public Vector<AchievementLock> getAchievementLocks()
	{
		return m_Locks;
	}
	
	public void setAchievementLocks(Vector<AchievementLock> locks)
	{
		m_Locks = locks;
	}
	
	public void setAchievementLocks(AchievementLock[] locks)
	{
		m_Locks = new Vector<AchievementLock>(locks.length);
		for(AchievementLock lock : locks)
			m_Locks.add(lock);
	}
	
	public boolean isUnlocked()
	{
		if(m_UnlockedTimestamp > 0)
			return true;
		else
			return false;
	}
	
	public void setUnlocked()
	{
		m_FrequencyCounter++;
		m_LastModifiedTimestamp = System.currentTimeMillis();
		
		// A frequency of 0 or 1 unlocks on the first call. Calls made after unlocking still pass
		// this test, so they restamp the time and notify the listeners again.
		if(m_FrequencyCounter >= m_Frequency)
		{
			m_UnlockedTimestamp = System.currentTimeMillis();

			for(AchievementUnlockedListener listener : m_Listeners)
			{
				listener.unlocked(this);
			}
		}
		
		// Saving runs whether or not the threshold was reached, so partial progress persists too.
		saveToPersistentStorage();
	}
	
	public int getId()
	{
		return m_Id;
	}
	
	public String getDescription()
	{
		return m_Description;
	}
	
	public int getPointsValue()
	{
		return m_PointsValue;
	}
	
	public float getCompletionRate()
	{
		// The division is done in float. For example, a counter of 2 with a frequency of 4 gives
		// 0.5. A frequency of 0 gives Infinity, or NaN when the counter is also 0.
		return (float) m_FrequencyCounter / m_Frequency;
	}
	
	public void resetCompletionRate()
	{
		// Only the in-memory counter is cleared. The unlock timestamp stays, and nothing is saved.
		m_FrequencyCounter = 0;
	}
	
	public int getImageId()
	{
		return m_ImageId;
	}
	
	public void setPriorityUnlocking(int ranking)
	{
		m_PriorityRanking = ranking;
	}
	
	public boolean usesPriorityRanking()
	{
		boolean ranking = false;
		
		// Only a positive ranking counts as priority unlocking. Zero or a negative value means the
		// achievement unlocks directly.
		if(m_PriorityRanking > 0)
			ranking = true;
		
		return ranking;
	}
	
	public int getPriorityRanking()
	{
		return m_PriorityRanking;
	}
	
	public long getLastModifiedTime()
	{
		return m_LastModifiedTimestamp;
	}
	
	/**
	 * Returns false when the update reports failure or a SQLiteException is caught. The finally
	 * block closes the database in both cases.
	 */
	private boolean saveToPersistentStorage()
	{
		boolean success = false;
		THKLiveDatabase storage = null;
		try 
		{
			storage = new THKLiveDatabase(AndroidCore.getContext());
			storage.open();
			success = storage.updateAchievement(PlayerData.getInstance().getProfileId(), m_Id, 
					m_FrequencyCounter, m_UnlockedTimestamp, m_LastModifiedTimestamp);
			
			if(success == false)
				Log.w(TAG,"Unable to save achievement " + m_Name + " to storage");
		} 
		catch (SQLiteException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if(storage != null)
				storage.close();
		}
		
		return success;
	}
	
	/**
	 * Used to load stored progress. It skips the listeners and persistent storage.
	 */
	public void updateAttributes(long frequencyCounter, long unlockedTimestamp, long lastModifiedTimestamp)
	{
		m_FrequencyCounter = frequencyCounter;
		m_UnlockedTimestamp = unlockedTimestamp;
		m_LastModifiedTimestamp = lastModifiedTimestamp;
	}
}
