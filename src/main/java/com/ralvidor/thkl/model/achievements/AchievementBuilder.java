/*
 * A singleton that wires achievements into unlocking. loadAchievements loads the in-game and
 * out-of-game sets, gives each achievement the shared listener array and registers one lock
 * inspector per set with the key provider. syncWithProfileAchievements copies a profile's stored
 * counters and timestamps from the database onto the achievements held by the AchievementManager.
 * setAchievementUnlockedListeners must come before loadAchievements, because the array is handed
 * out at load time.
 */
package com.ralvidor.thkl.model.achievements;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.thkl.listeners.AchievementUnlockedListener;
import com.ralvidor.thkl.model.AchievementManager;
import com.ralvidor.thkl.utils.AchievementLoader;
import com.ralvidor.thkl.utils.THKLiveDatabase;

import java.util.LinkedHashMap;
import java.util.Vector;

public class AchievementBuilder 
{
	private static final String TAG = "AchievementBuilder.java";
	
	protected static AchievementBuilder m_Instance = null;
	
	private AchievementKeyProvider m_AchievementKeyProvider = null;
	
	private AchievementUnlockedListener[] m_Listeners = null;
	
	private AchievementBuilder(AchievementKeyProvider achievementKeyProvider)
	{
		m_AchievementKeyProvider = achievementKeyProvider;
	}
	
	public static AchievementBuilder getInstance(AchievementKeyProvider achievementKeyProvider)
	{
		// Only the first call uses its provider. Later calls ignore the argument and return the
		// existing instance.
		if(m_Instance == null)
			m_Instance = new AchievementBuilder(achievementKeyProvider);
		
		return m_Instance;
	}
	
	/**
	 * Returns null until the provider-taking overload has run once.
	 */
	public static AchievementBuilder getInstance()
	{
		return m_Instance;
	}

	public void syncWithProfileAchievements(long profileId)
	{
		THKLiveDatabase database = null;
	  	Cursor achievementTable = null;
	  	
	  	try 
	  	{
			database = new THKLiveDatabase(AndroidCore.getContext());
	        database.open();
	        achievementTable = database.getAchievements(profileId);
	        
	        if(achievementTable != null)
	        {
	        	LinkedHashMap<Integer, Achievement> achievements = AchievementManager.getInstance().getAchievementList();
	        	// moveToFirst returns false on an empty cursor, so no rows means no updates.
	        	boolean moreRecords = achievementTable.moveToFirst();
	        	
	        	while(moreRecords)
	        	{
	        		try
	        		{
	        			// Looks up the in-memory achievement by the row's AchievementID. An ID
	        			// with no entry yields null, and the NullPointerException handler below
	        			// logs it and moves to the next row.
	        			achievements.get(achievementTable.getInt(achievementTable.getColumnIndexOrThrow("AchievementID"))).updateAttributes(
								achievementTable.getLong(achievementTable.getColumnIndexOrThrow("FrequencyCounter")),
								achievementTable.getLong(achievementTable.getColumnIndexOrThrow("UnlockedTimestamp")),
								achievementTable.getLong(achievementTable.getColumnIndexOrThrow("LastModified")));
	        		}
	        		catch(ArrayIndexOutOfBoundsException e)
	        		{
	        			e.printStackTrace();
	        			Log.e(TAG, "Error in array index for achievement returned by AchievementManager, was something removed since the last login?");
	        		}
	        		catch(IllegalArgumentException e)
	        		{
	        			e.printStackTrace();
	        			Log.e(TAG, "Invalid column name passed for results' position = " + achievementTable.getPosition() + ", unable to sync achievements.");
	        			// A missing column would fail on every row, so the loop stops rather than
	        			// repeating the error.
	        			break;
	        		}
	        		catch(NullPointerException e)
	        		{
	        			e.printStackTrace();
	        			Log.w(TAG, "AchievementID=" + achievementTable.getInt(achievementTable.getColumnIndexOrThrow("AchievementID")) + " can no longer be found, unable to sync it");
	        		}
	        		moreRecords = achievementTable.moveToNext();
	        	}
	        }
		} 
	  	catch (SQLiteException e) 
		{
			e.printStackTrace();
		} 
	  	finally
		{
			// Runs on success and on failure, closing the database and the cursor when they were
			// opened.
			if (database != null) 
				database.close();
			if (achievementTable != null)
				achievementTable.close();
		}
	}
	
	public void loadAchievements()
	{
		Vector<Achievement> inGameAchievements = AchievementLoader.loadInGameAchievements();
		
		for(Achievement achievement : inGameAchievements)
		{
			linkWithListeners(achievement);
		}

		// Each set gets its own inspector, so its priority cache stays separate from the other
		// set's.
		linkWithKeyProvider(new AchievementLockInspector("InGameInspector",inGameAchievements));
		Vector<Achievement> outGameAchievements = AchievementLoader.loadOutGameAchievements();
		
		for(Achievement achievement : outGameAchievements)
		{
			linkWithListeners(achievement);
		}
		
		linkWithKeyProvider(new AchievementLockInspector("OutterGameInspector", outGameAchievements));
	}
	
	private void linkWithKeyProvider(AchievementLockInspector inspector)
	{
		m_AchievementKeyProvider.addInspector(inspector);
	}
	
	private void linkWithListeners(Achievement achievement)
	{
		// Every achievement gets the same array reference. Calling setAchievementUnlockedListeners
		// again later does not reach achievements that are already loaded.
		achievement.setUnlockedListeners(m_Listeners);
	}
	
	public void setAchievementUnlockedListeners(AchievementUnlockedListener[] listeners)
	{
		m_Listeners = listeners;
	}

}
